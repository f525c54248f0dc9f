/*
 * Supplies a fixed log message text as a no-argument lambda.
 */
package com.braveria.player.presentation.playlist.adapter

val INIT_PLAYER_READY_MESSAGE = { -> "initPlayer: there is a null over here.." }
