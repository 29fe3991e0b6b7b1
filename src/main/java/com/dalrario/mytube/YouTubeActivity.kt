package com.dalrario.mytube

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView

// Shows the video whose id comes under the extra "Videoir", in a WebView of its embed address.
class YouTubeActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val player = WebView(this)
        player.settings.javaScriptEnabled = true
        setContentView(player)
        player.loadUrl("https://www.youtube.com/embed/" + intent.getStringExtra("Videoir"))
    }
}
