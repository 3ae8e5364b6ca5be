/*
 * Once a full-screen ad is dismissed, clears the activity's interstitialAd so it cannot be shown
 * again, then loads the next one.
 */
package com.pelrotia.tsumutsumu.ui.activity

import com.google.android.gms.ads.FullScreenContentCallback

/**
 * インタースティシャル広告が閉じられたら次の広告を読み込む
 * @param activity : 広告を表示したアクティビティ
 */
class FullScreenDismissCallback(val activity: MainActivity) : FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        activity.let {
            it.interstitialAd = null
            it.loadInterstitialAd()
        }
    }
}
