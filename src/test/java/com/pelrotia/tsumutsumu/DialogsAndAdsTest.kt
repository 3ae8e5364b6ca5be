/*
 * Covers the error and reward dialogs reached through navigation actions, and the reload cycle of
 * the interstitial ad. MobileAds.failLoadsWith is global and makes ad loads fail with the given
 * error while it is set. Tests therefore set it only after starting the activity, and the After
 * hook clears it so it cannot reach later tests.
 */
package com.pelrotia.tsumutsumu

import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class DialogsAndAdsTest {
    @After
    fun loadAdsAgain() {
        // If this stayed set, every later ad load in the JVM would fail.
        MobileAds.failLoadsWith = null
    }

    private fun navigate(activity: com.pelrotia.tsumutsumu.ui.activity.MainActivity, action: Int, message: String? = null) {
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment
        // The message travels in the "message" argument; null leaves the dialog to show its
        // default text.
        host.navController.navigate(action, bundleOf("message" to message))
        Screen.idle()
    }

    @Test
    fun errorDialogShowsTheMessageOrTheDefaultTextAndCloses() {
        val activity = Screen.start()
        navigate(activity, R.id.action_mainFragment_to_dialogError, "通信エラー")
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals("通信エラー", dialog.findViewById<TextView>(R.id.error_message).text.toString())
        // A given message hides the default error text.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.error_text).visibility)
        dialog.findViewById<View>(R.id.error_close).performClick()
        Screen.idle()
        assertFalse(dialog.isShowing)
        navigate(activity, R.id.action_mainFragment_to_dialogError)
        // Without a message, the default text shows.
        assertEquals(View.VISIBLE, ShadowDialog.getLatestDialog().findViewById<View>(R.id.error_text).visibility)
    }

    @Test
    fun rewardIsClaimedAndSyncsAgain() {
        val activity = Screen.start()
        // Points the next sync at a server with db 2 before the claim, so the resync after the
        // reward has something newer to read.
        System.setProperty("tsumu.server", Screen.server(db = 2))
        navigate(activity, R.id.action_mainFragment_to_dialogReward)
        val dialog = ShadowDialog.getLatestDialog()
        val claim = dialog.findViewById<View>(R.id.reward_button)
        assertEquals(View.VISIBLE, claim.visibility)
        // With the ad loaded, the claim button shows and the progress indicator is hidden.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.reward_progress).visibility)
        claim.performClick()
        Screen.idle()
        assertFalse(dialog.isShowing)
        // Claiming closes the dialog, resyncs, shows a toast, and stores the new db version under
        // LATEST.
        assertEquals(activity.getString(R.string.synced_server), ShadowToast.getTextOfLatestToast())
        assertEquals(2L, android.preference.PreferenceManager.getDefaultSharedPreferences(activity).getLong("LATEST", 0))
    }

    @Test
    fun failedRewardLoadShowsTheErrorText() {
        val activity = Screen.start()
        // From here on, any ad load fails with this error.
        MobileAds.failLoadsWith = LoadAdError(3, "no fill")
        navigate(activity, R.id.action_mainFragment_to_dialogReward)
        val dialog = ShadowDialog.getLatestDialog()
        // A failed load hides the claim button and fills the message with the reward amount.
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.reward_button).visibility)
        assertEquals(activity.getString(R.string.reward_error_message, activity.getString(R.string.reward_amount)),
            dialog.findViewById<TextView>(R.id.reward_text_message).text.toString())
    }

    @Test
    fun interstitialReloadsAfterClosingAndRetriesAfterFailure() {
        val activity = Screen.start()
        // Startup loads an interstitial, so one is present here.
        val first = activity.interstitialAd!!
        first.show(activity)
        Screen.idle()
        assertTrue(first.shown)
        assertNotNull(activity.interstitialAd)
        // Showing the ad starts a load of a new instance.
        assertTrue(activity.interstitialAd !== first)
        MobileAds.failLoadsWith = LoadAdError(3, "no fill")
        // Cleared by hand, so the assert below shows whether the failing load put anything back.
        activity.interstitialAd = null
        activity.loadInterstitialAd()
        Screen.idle()
        assertNull(activity.interstitialAd)
        MobileAds.failLoadsWith = null
        // With loads working again, idling the looper for 30 seconds lets the delayed retry after
        // the failure run and load a new ad.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        assertNotNull(activity.interstitialAd)
    }
}
