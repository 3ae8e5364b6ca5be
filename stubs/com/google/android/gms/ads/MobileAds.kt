// Stand-in for the Google Mobile Ads SDK, which cannot be reached here: the public names the app
// calls, delivering blank stand-in ads. No ad network is contacted.
package com.google.android.gms.ads

import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.TextView

object MobileAds {
    var initialized = false
    var configuration: RequestConfiguration? = null

    /** Set only by a test's own call: while set, every load fails with this error. */
    @JvmField
    var failLoadsWith: LoadAdError? = null

    @JvmStatic
    fun initialize(context: Context) {
        initialized = true
    }

    @JvmStatic
    fun setRequestConfiguration(configuration: RequestConfiguration) {
        this.configuration = configuration
    }

    /** Delivers a load result on the main thread, as the SDK does. */
    internal fun deliver(onFailure: (LoadAdError) -> Unit, onSuccess: () -> Unit) {
        Handler(Looper.getMainLooper()).post {
            val error = failLoadsWith
            if (error != null) onFailure(error) else onSuccess()
        }
    }
}

class RequestConfiguration private constructor(val testDeviceIds: List<String>) {
    class Builder {
        private var ids: List<String> = emptyList()
        fun setTestDeviceIds(ids: List<String>) = apply { this.ids = ids }
        fun build() = RequestConfiguration(ids)
    }
}

class AdRequest private constructor() {
    class Builder {
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String)

class LoadAdError(code: Int, message: String) : AdError(code, message)

class AdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)
    }
}

abstract class AdListener {
    open fun onAdClosed() {}
    open fun onAdFailedToLoad(adError: LoadAdError) {}
    open fun onAdLoaded() {}
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
}

class RewardItem(val amount: Int, val type: String)

fun interface OnUserEarnedRewardListener {
    fun onUserEarnedReward(rewardItem: RewardItem)
}

/** A banner that shows a grey box of the requested size once loaded. */
class AdView(context: Context) : FrameLayout(context) {
    var adUnitId: String? = null
        private set
    var adSize: AdSize? = null
        private set
    private var listener: AdListener? = null

    fun setAdUnitId(id: String) {
        adUnitId = id
    }

    fun setAdSize(size: AdSize) {
        adSize = size
    }

    fun setAdListener(adListener: AdListener) {
        listener = adListener
    }

    fun loadAd(request: AdRequest) {
        MobileAds.deliver({ listener?.onAdFailedToLoad(it) }) {
            removeAllViews()
            val density = resources.displayMetrics.density
            addView(TextView(context).apply {
                text = "AD"
                gravity = Gravity.CENTER
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.DKGRAY)
            }, LayoutParams(((adSize?.width ?: 320) * density).toInt(), ((adSize?.height ?: 50) * density).toInt()))
            listener?.onAdLoaded()
        }
    }
}
