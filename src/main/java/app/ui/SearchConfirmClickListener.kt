package app.ui

import android.app.Dialog
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.adapter.MainAdapter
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
        val adapter = adapter
        val activity = activity
        val searchDialog = searchDialog
        val dialog = dialog
        // Reset the search and the stored search params
        adapter.viewModel.search(activity, reset = true)
        // Putting the defaults back means a later reload does not run the old filters again.
        val application = searchDialog.requireActivity().application
        (application as MyApp).setParams(MapDefaults.DEFAULT_PARAMS)
        dialog.dismiss()
    }
}
