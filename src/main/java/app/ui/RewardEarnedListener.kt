package app.ui

import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.RewardItem
import com.pelrotia.tsumutsumu.ui.dialog.RewardDialog
import com.pelrotia.tsumutsumu.ui.main.MainFragment

/**
 * The reward for watching the ad: the list is synced from the server again, then the dialog
 * closes.
 */
class RewardEarnedListener(private val dialog: RewardDialog) : OnUserEarnedRewardListener {
    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val navHostFragment = dialog.parentFragment as NavHostFragment
        val fragment = navHostFragment.childFragmentManager.fragments.firstOrNull { it is MainFragment }
        if (fragment is MainFragment) {
            fragment.viewModel.checkVersion(fragment, false)
        }
        dialog.dismiss()
    }
}
