/*
 * Runs one of four behaviours on a MainFragment when a view is clicked, chosen by the integer
 * action fixed at construction: open the store page, open the filter dialog, clear the selection,
 * or call updateOwnedState(true). The fragment supplies the filter groups, fab menu and selection
 * methods, so each button gets its own listener built with its own action code.
 */
package app.search

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.ui.main.MainFragment

class MainFragmentClickListener(
    val fragment: MainFragment,
    val action: Int
) : View.OnClickListener {
    /**
     * ボタンがクリックされた時に呼び出されます。
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Any action other than 0, 1 or 2 takes the else branch, so action 7 acts the same as
        // action 3.
        when (action) {
            0 -> {
                //ストアのアプリページを開く
                val uri = Uri.parse("market://details?id=com.pelrotia.tsumutsumu")
                val intent = Intent(Intent.ACTION_VIEW, uri)
                // Throws when the fragment is not attached to an activity.
                fragment.startActivity(intent)
            }
            1 -> {
                /** 絞り込みボタン */
                //フィルター画面に遷移
                val app = (fragment.requireActivity().application as MyApp)
                // Copying into new HashMaps gives the bundle serializable maps that are separate
                // from the live collections.
                val args = Bundle().apply {
                    this.putSerializable("list", HashMap(fragment.filterGroups))
                    this.putSerializable("searched", HashMap(app.params))
                }
                // メイン画面を表示中の場合のみ遷移する
                val current = NavHostFragment.findNavController(fragment).currentDestination
                // The action id only belongs to mainFragment, so a second tap while the dialog is
                // already showing would otherwise fail to navigate.
                if (current != null && current.id == R.id.mainFragment) {
                    NavHostFragment.findNavController(fragment)
                        .navigate(R.id.action_mainFragment_to_dialogSearch, args, null, null)
                }
                // The menu collapses even when navigation was skipped.
                fragment.fabMenu.collapse()
            }
            2 -> {
                fragment.clearSelection()
            }
            else -> fragment.updateOwnedState(true)
        }

    }
}
