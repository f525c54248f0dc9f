/*
 * Removes downloaded media files that the current program no longer uses, along with their stored
 * entries, and then reports success or failure over MQTT. It first collects the URLs of the
 * current program's items. It then reads the stored local-media entries and deletes each file
 * whose stored name matches none of those URLs.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getLocalMediaPath
import com.braveria.player.common.Extensions.getMessage
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LocalMediaCleanup(
    private val commandId:String,
    private val topicName:String,
    private val model:PlaylistViewModel
) {
    /**
     * Returns at once: the work runs on a new IO coroutine scope, and the caller learns the
     * outcome only through the MQTT reply.
     */
    fun execute(){
        CoroutineScope(Dispatchers.IO).launch {
            try {
                // This inner catch swallows any Throwable from the cleanup, so a failed cleanup
                // still ends in a success reply; the outer catch only receives exceptions thrown
                // while replying.
                try {
                    // Collect the URLs of the items in the current program
                    val newMedias = model._programState.value?.success?.folderItemEntity?.map { it.url }

                    // Get stored local media entries and compare them with the current program
                    model.getLocalMediasUseCase().collect { dbResource ->
                        dbResource.data?.let { dbMedias ->
                            dbMedias.forEach { dbMedia ->
                                dbMedia.fileName?.let { fileName ->
                                    if (newMedias?.contains(fileName) != true) {
                                        // The downloaded file is not in the new media list, delete it
                                        val localFilePath =
                                            model.application.getLocalMediaPath(fileName)
                                        // Reached only when no program URL equals the stored file
                                        // name; if the program state is null, newMedias is null,
                                        // `contains` yields null, and null != true sends every
                                        // stored entry here.
                                        localFilePath?.let { filePath ->
                                            val localFile = File(filePath)
                                            // The stored entry is removed only when its file
                                            // existed, so entries whose files are already gone
                                            // stay in the store.
                                            if (localFile.exists()) {
                                                localFile.delete()
                                                // Delete the stored entry as well
                                                dbMedia.uuid?.let {
                                                    model.deleteLocalMediaUseCase(it)
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (_: Throwable) { }

                // Runs only after collecting the local-media flow has finished.
                PlaylistViewModel.octopusMqtt?.makeReply(true,commandId,topicName)

            } catch (e: Exception) {
                // The failure reply carries the exception message, which is also logged under
                // "clear_storage".
                PlaylistViewModel.octopusMqtt?.makeReply(false, commandId, topicName, e.getMessage())
                createLog("clear_storage") {
                    e.getMessage()
                }
            }
        }
    }
}
