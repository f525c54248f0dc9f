/*
 * Static, stateless wrappers that each make one Android framework call: building job content
 * triggers, audio focus builders and media metrics builders, or setting BitmapFactory.Options
 * color fields. Nothing is stored between calls, so they may be called in any order.
 */
package androidx.work.impl.utils

import android.app.job.JobInfo
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.media.AudioFocusRequest
import android.media.metrics.NetworkEvent
import android.media.metrics.PlaybackMetrics
import android.net.Uri

object `NetworkApi23$$ExternalSyntheticApiModelOutline0` {
    /**
     * Overloads named m differ only by parameter types, so the argument types a caller passes
     * decide which one runs.
     */
    @JvmStatic
    fun m(triggerContentUri: Uri, flags: Int): JobInfo.TriggerContentUri {
        return JobInfo.TriggerContentUri(triggerContentUri, flags)
    }

    @JvmStatic
    fun m(focusGain: Int): AudioFocusRequest.Builder {
        return AudioFocusRequest.Builder(focusGain)
    }

    /**
     * Starts a builder that already holds the given request's settings.
     */
    @JvmStatic
    fun m(audioFocusRequest: AudioFocusRequest): AudioFocusRequest.Builder {
        return AudioFocusRequest.Builder(audioFocusRequest)
    }

    @JvmStatic
    fun m(): NetworkEvent.Builder {
        return NetworkEvent.Builder()
    }

    @JvmStatic
    fun m_2(): PlaybackMetrics.Builder {
        return PlaybackMetrics.Builder()
    }

    @JvmStatic
    fun m_3() {
    }

    /**
     * Sets outConfig, a field that decoding normally fills in; a null is stored as given.
     */
    @JvmStatic
    fun m(options: BitmapFactory.Options, config: Bitmap.Config?) {
        options.outConfig = config
    }

    @JvmStatic
    fun m(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.inPreferredColorSpace = colorSpace
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$1`(options: BitmapFactory.Options, colorSpace: ColorSpace?) {
        options.outColorSpace = colorSpace
    }
}
