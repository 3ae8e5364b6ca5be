/*
 * Sends one click to one of three actions, chosen by the constructor that built the listener. The
 * activity variant switches the layout to LIST, and the plain dialog variant dismisses the dialog.
 * The RewardDialog variant shows that dialog's loaded rewarded ad with a RewardEarnedListener
 * bound to the dialog.
 */
package app.ui

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.util.LayoutHelper
import com.pelrotia.tsumutsumu.model.Layout
import com.pelrotia.tsumutsumu.ui.dialog.RewardDialog

internal class DialogClickListener2 : View.OnClickListener {
    /**
     * Set once per constructor: 0 for an activity, 1 for a dialog, 2 for a RewardDialog. onClick
     * casts target to match and sends any value other than 0 or 1 to the reward branch.
     */
    private val kind: Int
    private val target: Any

    constructor(
        target: FragmentActivity
    ) {
        kind = 0
        this.target = target
    }

    constructor(
        target: Dialog
    ) {
        kind = 1
        this.target = target
    }

    constructor(
        target: RewardDialog
    ) {
        kind = 2
        this.target = target
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val target = this.target as FragmentActivity
                LayoutHelper.setLayout(target, Layout.LIST)
            }
            1 -> {
                val target = this.target as Dialog
                target.dismiss()
            }
            else -> {
                val target = this.target as RewardDialog
                // RewardAdLoadCallback.onAdLoaded fills rewardedAd; the !! throws if a click comes
                // before that.
                val rewardedAd = target.rewardedAd!!
                val activity = target.activity as Activity
                rewardedAd.show(
                    activity,
                    RewardEarnedListener(target)
                )
            }
        }
    }
}
