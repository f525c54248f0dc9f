/*
 * Logs player errors, video codec errors and media load errors under the tag given at
 * construction. Each override first runs the default AnalyticsListener behaviour. It then passes
 * createLog, with isError set, a lambda that builds the message only when called.
 */
package com.braveria.player.common

import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.analytics.AnalyticsListener
import com.google.android.exoplayer2.source.LoadEventInfo
import com.google.android.exoplayer2.source.MediaLoadData
import com.braveria.player.common.Extensions.createLog
import java.io.IOException

class CustomAnalyticsListener(
    private val funTag:String
) : AnalyticsListener {
    override fun onPlayerError(
        eventTime: AnalyticsListener.EventTime,
        error: PlaybackException
    ) {
        super.onPlayerError(eventTime, error)
        // If the exception message is null, the string template prints it as "null".
        funTag.createLog(isError = true) { "onPlayerError: ${error.message}" }
    }

    override fun onVideoCodecError(
        eventTime: AnalyticsListener.EventTime,
        videoCodecError: Exception
    ) {
        super.onVideoCodecError(eventTime, videoCodecError)
        funTag.createLog(isError = true) { "onVideoCodecError: ${videoCodecError.message}" }
    }

    override fun onLoadError(
        eventTime: AnalyticsListener.EventTime,
        loadEventInfo: LoadEventInfo,
        mediaLoadData: MediaLoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        super.onLoadError(eventTime, loadEventInfo, mediaLoadData, error, wasCanceled)
        // The error is logged the same way whether or not the load was canceled, and wasCanceled
        // is left out of the text.
        funTag.createLog(isError = true) { "onLoadError: ${error.message}" }
    }
}
