/*
 * Takes a launcher name and discards it, for callers that need no result.
 */
package com.braveria.player.common

private object LauncherNameIgnored : (String) -> Unit {
    override fun invoke(launcherName: String) {}
}
