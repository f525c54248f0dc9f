/*
 * Declares a WebChromeClient subclass that overrides nothing, so every callback keeps the default
 * behaviour.
 */
package com.braveria.player.presentation.playlist.adapter

import android.webkit.WebChromeClient

class GetNextItemChromeClient : WebChromeClient()
