package com.pelrotia.tsumutsumu.ui.main

import android.view.View
import androidx.navigation.fragment.findNavController
import com.pelrotia.tsumutsumu.R

/**
 * The FAB menu buttons that MainFragmentClickListener does not handle: 0 reload (the reward
 * dialog, whose reward syncs from the server), 1 display options, 2 mark the selection as not
 * owned, 3 select all.
 */
class MainFragmentMenuClickListener(
    val fragment: MainFragment,
    val action: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> navigate(R.id.action_mainFragment_to_dialogReward)
            1 -> navigate(R.id.action_mainFragment_to_dialogDisplay)
            2 -> fragment.updateOwnedState(false)
            else -> {
                val adapter = fragment._binding!!.recyclerView.adapter ?: return
                fragment.tracker.setItemsSelected((0 until adapter.itemCount).map { adapter.getItemId(it) }, true)
            }
        }
    }

    private fun navigate(actionId: Int) {
        val navController = fragment.findNavController()
        if (navController.currentDestination?.id == R.id.mainFragment) {
            navController.navigate(actionId)
        }
        fragment.fabMenu.collapse()
    }
}
