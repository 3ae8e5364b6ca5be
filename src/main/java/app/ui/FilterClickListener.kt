/*
 * Handles clicks for two dialogs, with the mode picked by the constructor and held in kind. The
 * display mode flips the owned-only flag, writes it to both the store's cache and its preferences,
 * reloads the main list when the nav host shows MainFragment, and redraws the check icon. The
 * search mode reads every form field and checked chip, stores the resulting params on the
 * application object, runs a search with the raw values and closes the form dialog. Both modes
 * reach the list through adapter.viewModel.
 */
package app.ui

import android.app.Dialog
import android.view.View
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

internal class FilterClickListener : View.OnClickListener {
    /**
     * 0 comes from the display constructor and 1 from the search constructor. onClick treats any
     * non-zero value as search.
     */
    private val kind: Int
    private val setting: Any
    /**
     * The Any fields hold different types per kind. The search constructor puts the form Dialog in
     * app and the unspecified label in binding, and onClick casts each one back to match.
     */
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
                val app = this.app as MyApp
                val binding = this.binding as DialogDisplayBinding
                // The flipped value is written under the same "OWNED" key to the in-memory cache
                // and to the preferences. apply() commits the preferences write asynchronously,
                // while the cache changes at once.
                val owned = !setting.isOwnedOnly()
                setting.cache.put("OWNED", owned)
                setting.prefs.edit()
                    .putBoolean("OWNED", owned)
                    .apply()
                val navHostFragment = dialog.parentFragment as NavHostFragment
                // Only the first child fragment of the nav host is checked. Other screens get just
                // the icon update, and an empty fragment list makes this index throw.
                val fragment = navHostFragment.childFragmentManager.fragments[0]
                if (fragment is MainFragment) {
                    // Reloading comes first, then the search params stored on the application
                    // object are applied again, so an active search survives the toggle.
                    adapter.viewModel.load(fragment, false)
                    adapter.viewModel.searchFromMap(activity, app.params)
                }
                // The icon is drawn from setting.isOwnedOnly() as read back after the write, not
                // from the local value.
                dialog.updateCheckIcon(binding.ownedCheckbox, setting.isOwnedOnly())
            }
            else -> {
                // Read the search form; empty fields are stored with the "unspecified" label
                val form = this.setting as SearchFormViews
                val dialog = this.dialog as SearchDialog
                val formDialog = this.app as Dialog
                val unspecified = this.binding as String
                val text = form.searchInput.text
                // All whitespace is stripped from the name, so "a b c" becomes "abc".
                var tsumuName = text?.replace("\\s".toRegex(), "")
                tsumuName = tsumuName.toString()
                val tsumuSeries = form.seriesField.text.toString()
                val tsumuColor = form.colorField.text.toString()
                val tsumuInitial = form.initialField.text.toString()
                val tsumuSkill = form.skillField.text.toString()
                val tsumuBox = form.boxField.text.toString()
                // Each checked chip id is looked up inside the form dialog to get its label.
                val checkedChipIds = form.motifGroup.checkedChipIds
                val motifs = ArrayList<String>()
                for (next in checkedChipIds) {
                    motifs.add(formDialog.findViewById<Chip>(next).text.toString())
                }
                val checkedChipIds2 = form.excelsGroup.checkedChipIds
                val excels = ArrayList<String>()
                for (next2 in checkedChipIds2) {
                    excels.add(formDialog.findViewById<Chip>(next2).text.toString())
                }
                // Empty series, color, initial and skill are stored as unspecified. Name and box
                // are stored as typed, even when empty.
                val params = mutableMapOf<String, String>()
                params["name"] = tsumuName
                params["series"] = if (tsumuSeries.isEmpty()) unspecified else tsumuSeries
                params["color"] = if (tsumuColor.isEmpty()) unspecified else tsumuColor
                params["initial"] = if (tsumuInitial.isEmpty()) unspecified else tsumuInitial
                params["skill"] = if (tsumuSkill.isEmpty()) unspecified else tsumuSkill
                params["box"] = tsumuBox
                // Labels are joined with commas, so chips "A" and "B" give "A,B", and no checked
                // chips give an empty string.
                params["motif"] = motifs.joinToString(",")
                params["excels"] = excels.joinToString(",")
                // This replaces any params stored earlier. The display mode later reads them back
                // through searchFromMap.
                val application = dialog.requireActivity().application
                (application as MyApp).params = params
                // The search gets the raw field values, without the unspecified substitution used
                // for the stored params.
                adapter.viewModel.search(
                    activity = activity,
                    name = tsumuName.toString(),
                    series = tsumuSeries,
                    color = tsumuColor,
                    initial = tsumuInitial,
                    skill = tsumuSkill,
                    box = tsumuBox,
                    motif = motifs,
                    excels = excels
                )
                // The dialog is dismissed only after the search call returns, so the form stays
                // open if building the params throws.
                formDialog.dismiss()
            }
        }
    }
}
