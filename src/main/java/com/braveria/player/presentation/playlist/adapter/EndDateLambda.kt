/*
 * Supplies a string-to-date function that ignores its argument and always returns null.
 */
package com.braveria.player.presentation.playlist.adapter

import java.util.Date

val END_DATE_LAMBDA: (String) -> Date? = { _: String -> null }
