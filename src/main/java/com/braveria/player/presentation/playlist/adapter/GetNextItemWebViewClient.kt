/*
 * When a page finishes loading, asks the item layout to re-measure, then runs a script that starts
 * playback of the first video element on the page.
 */
package com.braveria.player.presentation.playlist.adapter

import android.webkit.WebView
import android.webkit.WebViewClient

import com.braveria.player.databinding.ItemFolderBinding

class GetNextItemWebViewClient(private val binding: ItemFolderBinding) : WebViewClient() {
    override fun onPageFinished(view: WebView?, url: String?) {
        super.onPageFinished(view, url)
        binding.constraintLayout.requestLayout()
        binding.webView.loadUrl("javascript:(function() { document.getElementsByTagName('video')[0].play(); })()")
    }
}
