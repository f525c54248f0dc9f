/*
 * Callback that does nothing, for places that need a save-completion function but have no
 * follow-up work.
 */
package com.braveria.player.common

private object EmptySaveCallback : () -> Unit {
    override fun invoke() {}
}
