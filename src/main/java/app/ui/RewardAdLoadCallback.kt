/*
 * Reacts to the rewarded ad load for a RewardDialog. On success, the ad is stored on the dialog
 * and the progress indicator is swapped for the reward button. On failure, the progress indicator
 * is hidden, and a message built from the reward text is shown while the dialog is still added.
 */
package app.ui

import android.app.Dialog
import android.view.View
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.dialog.RewardDialog

class RewardAdLoadCallback(private val dialog: RewardDialog, originalDialog: Dialog) :
    RewardedAdLoadCallback() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        // isAdded guards requireContext, which throws when the fragment is detached. Hiding the
        // progress below still runs in either case.
        if (dialog.isAdded) {
            val amount = dialog.binding!!.rewardText.text
            dialog.binding!!.rewardTextMessage.text = dialog.requireContext().getString(R.string.reward_error_message, amount)
        }
        dialog.binding!!.rewardProgress.visibility = View.GONE
    }

    override fun onAdLoaded(ad: RewardedAd) {
        dialog.rewardedAd = ad
        dialog.binding!!.rewardProgress.visibility = View.GONE
        dialog.binding!!.rewardButton.visibility = View.VISIBLE
    }
}
