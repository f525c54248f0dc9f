package com.braveria.player.common

import android.graphics.drawable.Drawable
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.target.Target

/**
 * Glide listener: a failed load asks onFailed (its result tells Glide whether it was handled), a
 * ready image calls onReady and lets Glide show it.
 */
class RequestListener(
    private val onFailed: () -> Boolean,
    private val onReady: () -> Unit,
) : com.bumptech.glide.request.RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
        Extensions.createLog("RequestListener", isError = true) { e?.message }
        // When onFailed returns true, Glide does not put its error drawable on the target.
        return onFailed()
    }

    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        onReady()
        // false lets Glide set the drawable on the target as usual.
        return false
    }
}
