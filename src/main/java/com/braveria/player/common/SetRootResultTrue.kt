/*
 * Sets RootUtil.INTERNAL_ROOT_RESULT to true whenever output arrives, whatever that output
 * contains.
 */
package com.braveria.player.common

private object SetRootResultTrue : (String) -> Unit {
    override fun invoke(output: String) {
        RootUtil.INTERNAL_ROOT_RESULT = true
    }
}
