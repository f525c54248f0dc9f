package com.braveria.player

import android.os.Environment
import java.io.File
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowContextImpl

/**
 * Android's layout of an app's external files, which Robolectric puts elsewhere: getExternalFilesDir
 * is <external storage>/Android/data/<package>/files/<type>, so a path built on the external storage
 * directory (as a TV's daemon is given) names the same file.
 */
@Implements(className = "android.app.ContextImpl")
class AndroidStorage : ShadowContextImpl() {
    /**
     * Created on return, as Android does. A null type gives the files directory itself.
     */
    @Implementation
    override fun getExternalFilesDir(type: String?): File =
        File(Environment.getExternalStorageDirectory(), "Android/data/${RuntimeEnvironment.getApplication().packageName}/files/${type.orEmpty()}")
            .apply { mkdirs() }
}
