/*
 * Hosts the main screen, building its view binding by hand, and runs two AdMob flows: a banner
 * sized to the screen inside the ad frame, and an interstitial kept in interstitialAd. onCreate
 * must set binding before loadBannerAd, which reads binding.ad. A failed interstitial load reposts
 * interstitialReloadTask on the main-thread handler after 30 seconds. A successful load attaches
 * FullScreenDismissCallback, which nulls the ad and reloads it after dismissal.
 * showInterstitialAdRandomly shows a loaded ad about one call in six.
 */
package com.pelrotia.tsumutsumu.ui.activity

import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBindings

import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R

import java.util.NoSuchElementException

import kotlin.random.Random
import kotlin.random.nextInt

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.pelrotia.tsumutsumu.databinding.ActivityMainBinding

/**
 * メイン画面を表示するアクティビティ
 */
class MainActivity : AppCompatActivity() {

    companion object {
        const val INITIAL_FLAG = 0
        /**
         * Delay in milliseconds, so 30 seconds, shared by the banner and interstitial retries.
         */
        private const val AD_RELOAD_INTERVAL = 30000L
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding : ActivityMainBinding
    /**
     * Null until a load succeeds, and null again after FullScreenDismissCallback handles a
     * dismissal.
     */
    var interstitialAd: InterstitialAd? = null

    val handler = Handler(Looper.getMainLooper())
    /**
     * Kept as one Runnable, so each failed load reposts the same task, which starts another load.
     */
    var interstitialReloadTask = Runnable {
        loadInterstitialAd()
    }
    /** @suppress */
    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // レイアウトを読み込み、必須のビューを取得する
        val view = layoutInflater.inflate(R.layout.activity_main, null, false)
        // Each lookup throws a NullPointerException naming the resource when the layout lacks that
        // id.
        val ad = ViewBindings.findChildViewById<View>(view, R.id.ad) as FrameLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ad))
        val fragmentContainerView = ViewBindings.findChildViewById<View>(view, R.id.fragmentContainerView) as FragmentContainerView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.fragmentContainerView))
        val imageView = ViewBindings.findChildViewById<View>(view, R.id.imageView) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView))
        val imageView2 = ViewBindings.findChildViewById<View>(view, R.id.imageView2) as ImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.imageView2))
        // The layout root must be a ConstraintLayout, otherwise this cast throws.
        binding = ActivityMainBinding(view as ConstraintLayout, ad, fragmentContainerView, imageView, imageView2)
        setContentView(binding.root)

        // 画像のタッチリスナーを設定する
        binding.imageView.setOnTouchListener { _, _ -> true }
        binding.imageView2.setOnTouchListener { _, _ -> true }

        loadBannerAd()
        loadInterstitialAd()
    }

    private fun loadBannerAd() {
        // バナー広告を作成
        val adView = AdView(applicationContext)
        binding.ad.addView(adView)
        adView.setAdUnitId(getString(R.string.admob_banner_id))

        val metrics = DisplayMetrics()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            display?.apply {
                getRealMetrics(metrics)
            }
        } else {
            @Suppress("DEPRECATION")
            windowManager.defaultDisplay.getMetrics(metrics)
        }
        val density = metrics.density
        // During onCreate the frame has not been laid out yet, so its width is usually 0 and the
        // full screen width is used instead.
        val adViewWidth = binding.ad.width.toFloat()
        val adViewWidthPixels = if (adViewWidth == 0f) {
            // adViewが表示されていない時
            metrics.widthPixels.toFloat()
        } else adViewWidth
        // Width in dp, for example 1080 px at density 2.75 gives 392.
        val adWidth = (adViewWidthPixels / density).toInt()

        // 画面の高さ(dp)を求める。取得できない場合は -1
        val appResources = (applicationContext ?: this).resources
        val displayMetrics = appResources?.displayMetrics
        // Height in dp, for example 2340 px at density 2.75 rounds to 851.
        val screenHeight = if (appResources != null && displayMetrics != null && appResources.configuration != null) {
            Math.round(displayMetrics.heightPixels / displayMetrics.density)
        } else {
            -1
        }
        // 横幅から高さを求め、画面の高さの15%（最大90）を上限、50を下限とする
        val adSize = if (screenHeight == -1) {
            AdSize.BANNER
        } else {
            // With 851 dp, 15% rounds to 128, so the cap is 90; the outer max of 50 wins over any
            // cap below 50.
            val maxHeight = Math.min(90, Math.round(screenHeight * 0.15F))
            // Above 655 dp the height scales the 728x90 ratio, above 526 dp the 468x60 ratio,
            // otherwise 320x50; 392 dp gives round(61.25) = 61, kept between 50 and the cap.
            val height = Math.max(Math.min(when {
                adWidth > 655 -> Math.round(adWidth / 728.0F * 90.0F)
                adWidth > 632 -> 81
                adWidth > 526 -> Math.round(adWidth / 468.0F * 60.0F)
                adWidth > 432 -> 68
                else -> Math.round(adWidth / 320.0F * 50.0F)
            }, maxHeight), 50)
            AdSize(adWidth, height)
        }
        adView.setAdSize(adSize)

        adView.loadAd(MyApp.adsSettings)
        adView.setAdListener(object : AdListener() {
            // Hides the ad view itself, while binding.ad stays visible, then loads again after the
            // delay.
            override fun onAdClosed() {
                adView.visibility = View.GONE
                // 30秒後に再取得する
                adView.handler.postDelayed({
                    adView.loadAd(MyApp.adsSettings)
                }, AD_RELOAD_INTERVAL)
            }

            override fun onAdLoaded() {
                // 読み込めたら広告枠を表示する
                binding.ad.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(adError: LoadAdError) {
                // 読み込みに失敗した場合、30秒後に再取得する
                adView.handler.postDelayed({
                    adView.loadAd(MyApp.adsSettings)
                }, AD_RELOAD_INTERVAL)
            }
        })
    }

    /**
     * インタースティシャル広告を読み込む。失敗した場合は30秒後に再試行する.
     */
    fun loadInterstitialAd() {
        // The load runs asynchronously, and its result arrives in one of the two callbacks below.
        InterstitialAd.load(applicationContext, getString(R.string.admob_interstitial_id), MyApp.adsSettings, object : InterstitialAdLoadCallback() {
            override fun onAdFailedToLoad(adError: LoadAdError) {
                handler.postDelayed(interstitialReloadTask, AD_RELOAD_INTERVAL)
            }

            override fun onAdLoaded(ad: InterstitialAd) {
                interstitialAd = ad
                // The callback holds this activity, so after dismissal it can clear interstitialAd
                // and start the next load.
                ad.setFullScreenContentCallback(FullScreenDismissCallback(this@MainActivity))

            }
        })
    }


    /**
     * ランダムでインタースティシャル広告を表示する
     */
    fun showInterstitialAdRandomly() {
        val randomValue = try {
            Random.nextInt(1..6)
        } catch (e: IllegalArgumentException) {
            // Any IllegalArgumentException from nextInt is rethrown as NoSuchElementException with
            // the same message.
            throw NoSuchElementException(e.message)
        }

        // 1~6までのランダムな数値をとり、6が出た場合に広告を表示する
        if (interstitialAd != null && randomValue == 6) {
            // The ad stays in interstitialAd until its dismissal clears it.
            interstitialAd!!.show(this)
        }
    }
}
