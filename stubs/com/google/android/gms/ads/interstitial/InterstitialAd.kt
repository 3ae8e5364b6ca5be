// Stand-in for the Google Mobile Ads interstitial (see MobileAds.kt): a blank ad that closes at once.
package com.google.android.gms.ads.interstitial

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds

class InterstitialAd private constructor() {
    private var callback: FullScreenContentCallback? = null
    var shown = false
        private set

    fun setFullScreenContentCallback(fullScreenContentCallback: FullScreenContentCallback?) {
        callback = fullScreenContentCallback
    }

    /**
     * The SDK shows a full-screen ad and reports dismissal only when the user closes it. Here
     * nothing is shown: the ad is marked shown and dismissal is reported at once, before
     * returning.
     */
    fun show(activity: Activity) {
        shown = true
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: InterstitialAdLoadCallback) {
            MobileAds.deliver({ loadCallback.onAdFailedToLoad(it) }) { loadCallback.onAdLoaded(InterstitialAd()) }
        }
    }
}

abstract class InterstitialAdLoadCallback {
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded(interstitialAd: InterstitialAd) {}
}
