/*
 * Sets RootUtil.INTERNAL_ROOT_RESULT to false for any error and ignores the error itself.
 */
package com.braveria.player.common

private object SetRootResultFalse : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        RootUtil.INTERNAL_ROOT_RESULT = false
    }
}
