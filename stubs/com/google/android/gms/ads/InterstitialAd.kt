// A stand-in for the ad service's interstitial ad, which no registry serves: it loads nothing and
// shows nothing, it only marks the ad loaded and logs that it was shown.
package com.google.android.gms.ads

import android.content.Context
import android.util.Log

class InterstitialAd(val context: Context) {
    var adUnitId: String = ""
    private var loaded = false

    fun loadAd(request: AdRequest?) {
        loaded = true
    }

    fun isLoaded(): Boolean = loaded

    fun show() {
        Log.i("InterstitialAd", "ad shown: $adUnitId")
    }
}
