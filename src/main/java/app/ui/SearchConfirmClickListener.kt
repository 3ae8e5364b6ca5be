/*
 * Clears the search: it reruns the search with only the activity and the toast-and-analytics flag,
 * resets the stored params to defaults, then closes the dialog.
 */
package app.ui

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import app.util.MapDefaults
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog

internal class SearchConfirmClickListener(
    private val adapter: MainAdapter,
    private val activity: FragmentActivity,
    private val searchDialog: SearchDialog,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(v: View) {
        // Reset the search and the stored search params
        adapter.viewModel.search(activity, showToastAndAnalytics = true)
        // DEFAULT_PARAMS replaces the map that FilterClickListener stores from the form and that
        // searchFromMap later reads back.
        val application = searchDialog.requireActivity().application
        (application as MyApp).params = MapDefaults.DEFAULT_PARAMS
        dialog.dismiss()
    }
}
