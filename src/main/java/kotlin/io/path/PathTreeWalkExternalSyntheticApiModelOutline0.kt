/*
 * Static, stateless wrappers that each forward to one platform call: starting a PhoenixService in
 * the foreground, building java.nio file exceptions, passing autofill structure requests to a
 * TextInputLayout, and ending an MqttService's foreground state. The receiver comes in as the
 * first argument, so no instance is kept.
 */
package kotlin.io.path

import android.content.ComponentName
import android.content.Intent
import android.view.ViewStructure
import com.google.android.material.textfield.TextInputLayout
import com.jakewharton.processphoenix.PhoenixService
import info.mqtt.android.service.MqttService
import java.nio.file.FileSystemException
import java.nio.file.FileSystemLoopException
import java.nio.file.NoSuchFileException

object `PathTreeWalk$$ExternalSyntheticApiModelOutline0` {
    /**
     * Returns the started service's component, or null when no matching service exists.
     */
    @JvmStatic
    fun m(service: PhoenixService, intent: Intent): ComponentName? {
        return service.startForegroundService(intent)
    }

    @JvmStatic
    fun m(file: String?): FileSystemException {
        return FileSystemException(file)
    }

    /**
     * Any of the three strings may be null; reason adds detail to the message built from the two
     * paths.
     */
    @JvmStatic
    fun m(file: String?, other: String?, reason: String?): FileSystemException {
        return FileSystemException(file, other, reason)
    }

    @JvmStatic
    fun m_2(file: String?): FileSystemLoopException {
        return FileSystemLoopException(file)
    }

    @JvmStatic
    fun m_3(file: String?, other: String?, reason: String?): NoSuchFileException {
        return NoSuchFileException(file, other, reason)
    }

    @JvmStatic
    fun m() {
    }

    @JvmStatic
    fun m(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillStructure(structure, flags)
    }

    /**
     * flags takes Service.STOP_FOREGROUND_* values, which include whether the notification is
     * removed.
     */
    @JvmStatic
    fun m(service: MqttService, flags: Int) {
        service.stopForeground(flags)
    }

    @JvmStatic
    fun `m$1`() {
    }

    @JvmStatic
    fun `m$1`(layout: TextInputLayout, structure: ViewStructure, flags: Int) {
        layout.onProvideAutofillVirtualStructure(structure, flags)
    }

    @JvmStatic
    fun `m$2`() {
    }
}
