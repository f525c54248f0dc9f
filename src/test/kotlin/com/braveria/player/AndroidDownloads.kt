/*
 * Lets Robolectric tests download for real. enqueue keeps the base shadow's bookkeeping and marks
 * the request pending. A daemon thread then fetches the URI over HTTP into the destination file
 * and records the outcome in the request's shadow. It then posts the completion broadcast with the
 * id to the main looper. The caller gets the id at once, before the fetch ends.
 */
package com.braveria.player

import android.app.DownloadManager
import android.content.Intent
import android.os.Handler
import android.os.Looper
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlin.concurrent.thread
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDownloadManager

/**
 * Android's part of a download, which Robolectric's DownloadManager leaves out: an enqueued request
 * is pending, then fetched over HTTP into its destination, its status set, and
 * ACTION_DOWNLOAD_COMPLETE sent.
 */
@Implements(DownloadManager::class)
class AndroidDownloads : ShadowDownloadManager() {
    @Implementation
    override fun enqueue(request: DownloadManager.Request): Long {
        // The base shadow assigns the id, and the completion broadcast later carries that same id.
        val id = super.enqueue(request)
        val shadow = Shadow.extract<ShadowRequest>(request)
        shadow.status = DownloadManager.STATUS_PENDING
        thread(isDaemon = true) {
            shadow.status = DownloadManager.STATUS_RUNNING
            shadow.status = try {
                val connection = URL(shadow.uri.toString()).openConnection() as HttpURLConnection
                // A response other than 200 throws here and ends as STATUS_FAILED, as does any I/O
                // error. A destination with no path makes the !! below throw, so that download
                // fails too.
                check(connection.responseCode == 200) { "HTTP ${connection.responseCode}" }
                val destination = File(shadow.destination.path!!)
                destination.parentFile?.mkdirs()
                connection.inputStream.use { input -> destination.outputStream().use { input.copyTo(it) } }
                // Both sizes are the file's length, so a successful download reports bytesSoFar
                // equal to totalSize.
                shadow.totalSize = destination.length()
                shadow.bytesSoFar = destination.length()
                DownloadManager.STATUS_SUCCESSFUL
            } catch (e: Exception) {
                DownloadManager.STATUS_FAILED
            }
            val app = RuntimeEnvironment.getApplication()
            // The broadcast is only queued on the main looper, so it is delivered once the test
            // runs that looper, after success and failure alike.
            Handler(Looper.getMainLooper()).post {
                app.sendBroadcast(
                    Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).setPackage(app.packageName)
                        .putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id)
                )
            }
        }
        return id
    }
}
