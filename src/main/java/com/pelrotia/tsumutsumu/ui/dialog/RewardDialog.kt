/*
 * Builds a full-screen, title-less dialog from the dialog_reward layout, hooks its button and
 * close icon to listener objects, and starts a rewarded-ad load whose result goes to a callback
 * holding this fragment and the dialog. onCreateDialog looks up each required view by hand and
 * throws if any is missing. The binding is kept only until onDestroyView clears it. Each resume
 * also calls the hosting MainActivity, so the host must be that activity.
 */
package com.pelrotia.tsumutsumu.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.view.Window
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.viewbinding.ViewBindings
import bindings.DialogRewardBinding
import app.ui.DialogClickListener
import app.ui.DialogClickListener2
import app.ui.RewardAdLoadCallback
import com.google.android.gms.ads.rewarded.RewardedAd
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.activity.MainActivity

class RewardDialog: DialogFragment() {
    companion object {
        const val ZERO_VALUE = 0
    }

    /**
     * Set in onCreateDialog and cleared in onDestroyView, so code running outside that span must
     * expect null.
     */
    var binding: DialogRewardBinding? = null
    var rewardedAd: RewardedAd? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not hold the layout after its view is
        // gone.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).showInterstitialAdRandomly()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val view = layoutInflater.inflate(R.layout.dialog_reward, null, false)
        // Tracks the view currently being looked up, so a missing one can be reported
        var id = R.id.reward_background
        // The lookups are nested so the first missing view stops the chain with id still naming
        // it; for example, if reward_close is absent, id stays R.id.reward_close and the exception
        // below reports that name.
        val rewardBackground = ViewBindings.findChildViewById<ImageView>(view, id)
        if (rewardBackground != null) {
            id = R.id.reward_button
            val rewardButton = ViewBindings.findChildViewById<Button>(view, id)
            if (rewardButton != null) {
                id = R.id.reward_close
                val rewardClose = ViewBindings.findChildViewById<ImageView>(view, id)
                if (rewardClose != null) {
                    id = R.id.reward_divider1
                    val rewardDivider1 = ViewBindings.findChildViewById<ImageView>(view, id)
                    if (rewardDivider1 != null) {
                        id = R.id.reward_divider2
                        val rewardDivider2 = ViewBindings.findChildViewById<ImageView>(view, id)
                        if (rewardDivider2 != null) {
                            id = R.id.reward_progress
                            val rewardProgress = ViewBindings.findChildViewById<ProgressBar>(view, id)
                            if (rewardProgress != null) {
                                id = R.id.reward_text
                                val rewardText = ViewBindings.findChildViewById<TextView>(view, id)
                                if (rewardText != null) {
                                    id = R.id.reward_text_message
                                    val rewardTextMessage = ViewBindings.findChildViewById<TextView>(view, id)
                                    if (rewardTextMessage != null) {
                                        // The inflated root must be a ConstraintLayout, or this
                                        // cast throws.
                                        val binding = DialogRewardBinding(view as ConstraintLayout, rewardBackground,
                                            rewardButton, rewardClose, rewardDivider1, rewardDivider2,
                                            rewardProgress, rewardText, rewardTextMessage)
                                        this.binding = binding
                                        // The button and the close icon get different listener
                                        // classes, each given this fragment.
                                        binding.rewardButton.setOnClickListener(DialogClickListener2(this))
                                        binding.rewardClose.setOnClickListener(DialogClickListener(this))
                                        dialog.setContentView(binding.root)
                                        // A transparent window background lets only the layout's
                                        // own drawing show, and MATCH_PARENT on both axes
                                        // stretches the window over the whole screen.
                                        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
                                        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

                                        // The ad load receives the dialog's context rather than
                                        // the fragment's.
                                        val context = dialog.context
                                        val adUnitId = getString(R.string.admob_reward_id)
                                        val adRequest = MyApp.adsSettings
                                        val loadCallback = RewardAdLoadCallback(this, dialog)
                                        // Start loading the rewarded ad; the result goes to the load callback
                                        RewardedAd.load(context, adUnitId, adRequest, loadCallback)
                                        return dialog
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when some lookup returned null; id then holds that view's ID, which is
        // turned into its resource name for the message.
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}
