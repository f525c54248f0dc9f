/*
 * Checks that the download-complete broadcast updates the stored media row whose download id
 * matches. The test enqueues a download and stores it as running. It then marks the download
 * successful in the shadow DownloadManager and waits for the receiver to write the new status.
 */
package com.braveria.player.data.receiver

import android.app.DownloadManager
import android.content.Intent
import android.net.Uri
import androidx.room.Room
import com.braveria.player.AppLaunch
import com.braveria.player.common.Constants
import com.braveria.player.data.db.AppDatabase
import com.braveria.player.domain.entity.LocalMedia
import kotlinx.coroutines.runBlocking
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DownloadCompleteReceiverTest {
    @Test
    fun aCompletedDownloadUpdatesItsStoredMediaStatus() {
        val app = RuntimeEnvironment.getApplication()
        val request = DownloadManager.Request(Uri.parse("http://localhost/a.mp4"))
        // The id from enqueue links the stored row to the broadcast below.
        val id = app.getSystemService(DownloadManager::class.java).enqueue(request)
        // the database the app's repository uses
        val dao = Room.databaseBuilder(app, AppDatabase::class.java, Constants.DB_NAME).build().programsDao()
        runBlocking { dao.addLocalMedia(LocalMedia(fileName = "a.mp4", status = DownloadManager.STATUS_RUNNING, downloadId = id)) }

        // Only the shadowed status changes; no file is fetched.
        shadowOf(request).status = DownloadManager.STATUS_SUCCESSFUL
        app.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id))
        // single() requires exactly one stored media row, the one added above.
        AppLaunch.waitFor { runBlocking { dao.getLocalMedias() }.single().takeIf { it.status == DownloadManager.STATUS_SUCCESSFUL } }
    }
}
