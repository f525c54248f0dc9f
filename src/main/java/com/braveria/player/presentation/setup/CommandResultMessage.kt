/*
 * Returns whatever string the shared reference holds when invoked, not when built.
 */
package com.braveria.player.presentation.setup

import kotlin.jvm.internal.Ref

class CommandResultMessage(private val msg: Ref.ObjectRef<String>) : () -> String {
    override fun invoke(): String = msg.element
}
