/*
 * Reads the shared ObjectRef's element on each invoke, so it returns the text stored there most
 * recently, not the text present at construction.
 */
package com.braveria.player.presentation.playlist

import kotlin.jvm.internal.Ref

internal class CommandResultMsgSupplier(private val msg: Ref.ObjectRef<String>) : () -> String {
    override fun invoke(): String {
        return msg.element
    }
}
