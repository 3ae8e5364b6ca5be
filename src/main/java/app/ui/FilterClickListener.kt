package app.ui

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.binding.SearchFormViews
import app.data.LatestTimestampStore
import com.google.android.material.chip.Chip
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.databinding.DialogDisplayBinding
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import com.pelrotia.tsumutsumu.ui.dialog.DisplayDialog
import com.pelrotia.tsumutsumu.ui.dialog.SearchDialog
import com.pelrotia.tsumutsumu.ui.main.MainFragment

/**
 * One listener serves two dialogs. Kind, set by the constructor, decides how the untyped fields
 * are cast back in onClick.
 */
internal class FilterClickListener : View.OnClickListener {
    private val kind: Int
    private val setting: Any
    private val dialog: Any
    private val adapter: MainAdapter
    private val activity: FragmentActivity
    private val app: Any
    private val binding: Any

    constructor(
        setting: LatestTimestampStore,
        dialog: DisplayDialog,
        adapter: MainAdapter,
        activity: FragmentActivity,
        app: MyApp,
        binding: DialogDisplayBinding
    ) {
        kind = 0
        this.setting = setting
        this.dialog = dialog
        this.adapter = adapter
        this.activity = activity
        this.app = app
        this.binding = binding
    }

    constructor(
        setting: SearchFormViews,
        dialog: SearchDialog,
        adapter: MainAdapter,
        activity: FragmentActivity,
        app: Dialog,
        binding: String
    ) {
        kind = 1
        this.setting = setting
        this.dialog = dialog
        this.adapter = adapter
        this.activity = activity
        this.app = app
        this.binding = binding
    }

    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                // Toggle the "owned only" setting and reload the main list
                val setting = this.setting as LatestTimestampStore
                val dialog = this.dialog as DisplayDialog
                val adapter = this.adapter
                val activity = this.activity
                val app = this.app as MyApp
                val binding = this.binding as DialogDisplayBinding
                // The new value is the inverse of the current setting. It is written to both the
                // cache and the preferences so the two agree.
                val owned = !setting.isOwnedOnly()
                val cache = setting.cache
                cache.put("OWNED", owned)
                val prefs = setting.prefs
                // apply() persists asynchronously and reports no write failure.
                prefs.edit()
                    .putBoolean("OWNED", owned)
                    .apply()
                val navHostFragment = dialog.parentFragment as NavHostFragment
                // Only the nav host's first child is checked, and an empty fragment list throws
                // here. The list reloads only when that child is the MainFragment.
                val fragment = navHostFragment.childFragmentManager.fragments[0]
                if (fragment is MainFragment) {
                    // After the reload, the search params stored on the app are applied again.
                    adapter.viewModel.load(fragment, false)
                    adapter.viewModel.searchFromMap(activity, app.params)
                }
                // The icon is drawn from setting.isOwned as read back after the write, not from
                // the local value.
                dialog.updateCheckIcon(binding.ownedCheckbox as ImageView, setting.isOwnedOnly())
            }
            else -> {
                // Read the search form; empty fields are stored with the "unspecified" label
                val setting = this.setting as SearchFormViews
                val dialog = this.dialog as SearchDialog
                val adapter = this.adapter
                val activity2 = this.activity
                val app2 = this.app as Dialog
                val str = this.binding as String
                val text = setting.searchInput.text
                // All whitespace is removed, e.g. "a b c" becomes "abc". A null text becomes the
                // string "null" on the next line.
                var tsumuName = text?.replace("\\s".toRegex(), "")
                tsumuName = tsumuName.toString()
                val tsumuSeries = setting.seriesField.text.toString()
                val tsumuColor = setting.colorField.text.toString()
                val tsumuInitial = setting.initialField.text.toString()
                val tsumuSkill = setting.skillField.text.toString()
                val tsumuBox = setting.boxField.text.toString()
                val checkedChipIds = setting.motifGroup.checkedChipIds
                val arrayList = ArrayList<String>()
                // Chips are looked up by id through the dialog passed as app, and their labels
                // become the filter values.
                for (next in checkedChipIds) {
                    arrayList.add(app2.findViewById<Chip>(next).text.toString())
                }
                val filters = arrayList
                val checkedChipIds2 = setting.excelsGroup.checkedChipIds
                val arrayList2 = ArrayList<String>()
                for (next2 in checkedChipIds2) {
                    arrayList2.add(app2.findViewById<Chip>(next2).text.toString())
                }
                val skillLevels = arrayList2
                // Empty series, color, initial and skill are stored as str. Name and box are
                // stored as typed, even when empty.
                val params = mutableMapOf<String, String>()
                params["name"] = tsumuName
                params["series"] = if (tsumuSeries.isEmpty()) str else tsumuSeries
                params["color"] = if (tsumuColor.isEmpty()) str else tsumuColor
                params["initial"] = if (tsumuInitial.isEmpty()) str else tsumuInitial
                params["skill"] = if (tsumuSkill.isEmpty()) str else tsumuSkill
                params["box"] = tsumuBox
                // Labels are comma-joined, e.g. ["A", "B"] gives "A,B". No checked chip gives "".
                params["motif"] = filters.joinToString(",")
                params["excels"] = skillLevels.joinToString(",")
                // Params are kept on the application so that later reloads, like the owned toggle
                // above, can run this search again.
                val application = dialog.requireActivity().application
                (application as MyApp).params = params
                // The search gets the raw field values, without the str substitution used for the
                // stored params.
                adapter.viewModel.search(
                    activity = activity2,
                    name = tsumuName.toString(),
                    series = tsumuSeries,
                    color = tsumuColor,
                    initial = tsumuInitial,
                    skill = tsumuSkill,
                    box = tsumuBox,
                    motif = filters,
                    excels = skillLevels
                )
                // The dialog closes only after the search has started.
                app2.dismiss()
            }
        }
    }
}
