// Stand-in for the Google Mobile Ads rewarded ad (see MobileAds.kt): showing it grants the reward
// and closes at once.
package com.google.android.gms.ads.rewarded

import android.app.Activity
import android.content.Context
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RewardItem

class RewardedAd private constructor() {
    private var callback: FullScreenContentCallback? = null

    fun setFullScreenContentCallback(fullScreenContentCallback: FullScreenContentCallback?) {
        callback = fullScreenContentCallback
    }

    /**
     * The SDK grants the reward after the user watches the ad and reports dismissal when it
     * closes. Here nothing is shown: the reward (amount 1, type "reward") and then dismissal are
     * reported at once, before returning.
     */
    fun show(activity: Activity, listener: OnUserEarnedRewardListener) {
        listener.onUserEarnedReward(RewardItem(1, "reward"))
        callback?.onAdDismissedFullScreenContent()
    }

    companion object {
        @JvmStatic
        fun load(context: Context, adUnitId: String, request: AdRequest, loadCallback: RewardedAdLoadCallback) {
            MobileAds.deliver({ loadCallback.onAdFailedToLoad(it) }) { loadCallback.onAdLoaded(RewardedAd()) }
        }
    }
}

abstract class RewardedAdLoadCallback {
    open fun onAdFailedToLoad(error: LoadAdError) {}
    open fun onAdLoaded(ad: RewardedAd) {}
}
