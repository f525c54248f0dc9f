/*
 * Maps any string to null and never produces a Date.
 */
package com.braveria.player.presentation.playlist.adapter

import java.util.Date

private object ScreenPartitionVhStartDate : (String) -> Date? {

    override fun invoke(p1: String): Date? {
        return null
    }

}
