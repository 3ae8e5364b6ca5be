/*
 * Builds a full-screen search form from two argument maps: "list" gives the options for each
 * field, and "searched" gives the previous search values, which preset the fields and chip
 * selections. onCreateDialog inflates the layout and wraps its views in a SearchFormViews held in
 * binding. It then fills the dropdowns and chip groups and passes binding, the activity's
 * MainAdapter and the dialog to click listeners for filtering, resetting and panel toggling.
 * binding lives from onCreateDialog until onDestroyView sets it to null. The companion's collapse
 * and expand animate a view's height and take the dialog as controller.
 */
package com.pelrotia.tsumutsumu.ui.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import app.binding.ChipTextBindingBase
import app.binding.SearchFormViews
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.Box
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import app.ui.CollapseAnimation
import app.ui.ExpandAnimation
import app.ui.FilterClickListener
import app.ui.SearchConfirmClickListener
import app.ui.SearchPanelToggleAltListener
import app.ui.SearchPanelToggleListener

class SearchDialog : DialogFragment(){

    /**
     * Nullable so onDestroyView can drop the view references; each use after creation goes through
     * ?. or !!.
     */
    var binding: SearchFormViews? = null

    @Suppress("UNCHECKED_CAST")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(requireContext())
        val activity = requireActivity()

        // Precondition: the activity must hold a recyclerView whose adapter is a MainAdapter,
        // because casting a null or other adapter throws.
        val mainAdapter = activity.findViewById<RecyclerView>(R.id.recyclerView)?.adapter as MainAdapter

        // Both arguments must be present as serializable maps, since a missing one makes the cast
        // of null throw.
        val list = arguments?.getSerializable("list") as Map<String, Set<String>>
        val searched = arguments?.getSerializable("searched") as Map<String, String>

        val viewLayout = layoutInflater.inflate(R.layout.dialog_search, null, false)

        // Looks up a required view of the inflated layout and fails when it is missing
        fun <T : View> requireChild(id: Int): T =
            viewLayout.findViewById<T>(id)
                ?: throw NullPointerException("Missing required view with ID: " + viewLayout.resources.getResourceName(id))

        val resetButton: android.widget.Button = requireChild(R.id.reset_button)
        val searchBoxLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_box_layout)
        val searchBoxMenu: android.widget.AutoCompleteTextView = requireChild(R.id.search_box_menu)
        val searchButton: android.widget.Button = requireChild(R.id.search_button)
        val searchColorLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_color_layout)
        val searchColorMenu: android.widget.AutoCompleteTextView = requireChild(R.id.search_color_menu)
        val searchExcelsChipGroup: ChipGroup = requireChild(R.id.search_excels_chip_group)
        val searchExcelsText: TextView = requireChild(R.id.search_excels_text)
        val searchInitialLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_initial_layout)
        val searchInitialMenu: android.widget.AutoCompleteTextView = requireChild(R.id.search_initial_menu)
        val searchMotifChipGroup: ChipGroup = requireChild(R.id.search_motif_chip_group)
        val searchMotifText: TextView = requireChild(R.id.search_motif_text)
        val searchName: TextInputEditText = requireChild(R.id.search_name)
        val searchNameLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_name_layout)
        val searchSeriesLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_series_layout)
        val searchSeriesMenu: android.widget.AutoCompleteTextView = requireChild(R.id.search_series_menu)
        val searchSkillLayout: com.google.android.material.textfield.TextInputLayout = requireChild(R.id.search_skill_layout)
        val searchSkillMenu: android.widget.AutoCompleteTextView = requireChild(R.id.search_skill_menu)

        // The views are passed by position, so their order must match SearchFormViews's
        // constructor parameters.
        binding = SearchFormViews(
            viewLayout as androidx.constraintlayout.widget.ConstraintLayout,
            resetButton, searchBoxLayout, searchBoxMenu, searchButton,
            searchColorLayout, searchColorMenu, searchExcelsChipGroup, searchExcelsText,
            searchInitialLayout, searchInitialMenu, searchMotifChipGroup, searchMotifText,
            searchName, searchNameLayout, searchSeriesLayout, searchSeriesMenu,
            searchSkillLayout, searchSkillMenu)

        // Android requires window features to be requested before setContentView, which runs at
        // the end.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // This placeholder is the first entry of every dropdown and the default text when searched
        // has no value. FilterClickListener also receives it.
        val filterText = getString(R.string.unspecified)

        // 名前
        searched["name"]?.let {
            // An empty saved name leaves the field blank instead of setting empty text.
            if (it.isNotEmpty()) binding?.searchInput?.setText(it)
        }

        // シリーズ
        binding?.seriesField?.setText(searched["series"] ?: filterText)

        // The series adapter is attached only when the field has none yet, unlike the other
        // dropdowns, which always get a fresh adapter.
        if (binding?.seriesField?.adapter == null) {
            val seriesSet: MutableList<String> = mutableListOf(filterText)
            // The !! throws if "list" lacks the key. The same holds for color, initial, skill,
            // motif and excels below.
            seriesSet.addAll(list["series"]!!.toList().sortedWith(SeriesComparator()))

            val arrayAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, seriesSet)
            binding?.seriesField?.setAdapter(arrayAdapter)
        }

        // 色
        binding?.colorField?.setText(searched["color"] ?: filterText)

        val colorSet: MutableList<String> = mutableListOf(filterText)
        // Colors keep the set's iteration order and are not sorted.
        colorSet.addAll(list["color"]!!.toList())

        val colorAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, colorSet)
        binding?.colorField?.setAdapter(colorAdapter)

        // 頭文字
        binding?.initialField?.setText(searched["initial"] ?: filterText)

        val initialSet: MutableList<String> = mutableListOf(filterText)
        // Initials and skills use natural String order, not the toKatakana order of the
        // comparators.
        initialSet.addAll(list["initial"]!!.toList().sorted())

        val initialAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, initialSet)
        binding?.initialField?.setAdapter(initialAdapter)

        // スキル
        binding?.skillField?.setText(searched["skill"] ?: filterText)

        val skillSet: MutableList<String> = mutableListOf(filterText)
        skillSet.addAll(list["skill"]!!.toList().sorted())

        val skillAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, skillSet)
        binding?.skillField?.setAdapter(skillAdapter)

        // 箱
        binding?.boxField?.setText(searched["box"] ?: filterText)

        val boxSet: MutableList<String> = mutableListOf(filterText)
        // Box options come from the Box.Type enum in declaration order, not from the list
        // argument.
        for (box in Box.Type.values()) {
            boxSet.add(box.str)
        }

        val boxAdapter = ArrayAdapter(requireContext(), R.layout.spinner_item, boxSet)
        binding?.boxField?.setAdapter(boxAdapter)

        // モチーフ
        val motifs = searched["motif"]?.split(",") ?: emptyList()
        val motifChipIds = mutableListOf<Int>()

        val motifSet = list["motif"]!!.toList().sortedWith(MotifComparator())
        // Clearing first keeps the chips from any previous fill from being duplicated.
        binding?.motifGroup?.removeAllViews()

        for (motif in motifSet) {
            val chip = DataBindingUtil.inflate<ChipTextBindingBase>(LayoutInflater.from(requireContext()), R.layout.chip_item2, null, false)
            chip.setText(motif)

            // Only chips to be preselected get a generated id, which ChipGroup.check needs to find
            // them.
            if (motifs.contains(motif)) {
                val id = View.generateViewId()
                chip.root.id = id
                motifChipIds.add(id)
            }

            binding?.motifGroup?.addView(chip.root)
        }

        // Checking runs after every chip has been added, because the group can only check a chip
        // that is already its child.
        for (id in motifChipIds) {
            binding?.motifGroup?.check(id)
        }

        // The motif label uses the Alt toggle listener and the excels label uses the plain one.
        // binding was just assigned, so !! holds here.
        binding?.motifLabel?.setOnClickListener(SearchPanelToggleAltListener(binding!!, this))

        // 得意
        val excels = searched["excels"]?.split(",") ?: emptyList()
        val tagChipIds = mutableListOf<Int>()

        val excelsSet = list["excels"]!!.toList().sortedWith(ExcelsComparator())
        binding?.excelsGroup?.removeAllViews()

        for (excel in excelsSet) {
            val chip = DataBindingUtil.inflate<ChipTextBindingBase>(LayoutInflater.from(requireContext()), R.layout.chip_item2, null, false)
            chip.setText(excel)

            if (excels.contains(excel)) {
                val id = View.generateViewId()
                chip.root.id = id
                tagChipIds.add(id)
            }

            binding?.excelsGroup?.addView(chip.root)
        }

        for (id in tagChipIds) {
            binding?.excelsGroup?.check(id)
        }

        binding?.excelsLabel?.setOnClickListener(SearchPanelToggleListener(binding!!, this))
        // The confirm button runs FilterClickListener with the current form, and the reset button
        // runs SearchConfirmClickListener.
        binding?.confirmButton?.setOnClickListener(FilterClickListener(binding!!, this, mainAdapter, activity, dialog, filterText))
        binding?.resetButton?.setOnClickListener(SearchConfirmClickListener(mainAdapter, activity, this, dialog))

        dialog.setContentView(binding!!.rootView)
        // The transparent background and MATCH_PARENT size let the layout draw the whole window
        // itself.
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        // The dialog fills the window, and the transparent background lets the layout draw its
        // own.
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        return dialog
    }

    /**
     * This assumes the dialog is always shown over MainActivity; any other host makes the cast
     * throw.
     */
    override fun onResume() {
        super.onResume()

        (activity as MainActivity).showInterstitialAdRandomly()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The dialog keeps no view references after its view is gone. The next onCreateDialog
        // builds a new binding.
        binding = null
    }

    companion object {

        /**
         * Used as the size of the UNSPECIFIED height spec in expand, where the size is ignored.
         */
        const val ZERO_VALUE = 0

        @JvmStatic
        @JvmOverloads
        fun collapse(controller: SearchDialog, v: View, duration: Long = 500) {
            val startHeight = v.measuredHeight
            val animation = CollapseAnimation(v, startHeight)
            animation.duration = duration

            v.startAnimation(animation)
        }

        @JvmStatic
        @JvmOverloads
        fun expand(controller: SearchDialog, v: View, duration: Long = 500) {
            // This measures the view at the parent's exact width with an unbounded height to find
            // its full content height. For example, 240 px becomes the target handed to
            // ExpandAnimation.
            val parent = v.parent as View
            v.measure(
                View.MeasureSpec.makeMeasureSpec(
                    parent.width,
                    View.MeasureSpec.EXACTLY
                ),
                View.MeasureSpec.makeMeasureSpec(
                    ZERO_VALUE,
                    View.MeasureSpec.UNSPECIFIED
                )
            )

            val targetHeight = v.measuredHeight
            // The height is set to 1 before the view becomes visible, so it appears almost closed
            // and grows from there instead of flashing at full size.
            v.layoutParams.height = 1
            v.visibility = View.VISIBLE

            val animation = ExpandAnimation(v, targetHeight)
            animation.duration = duration

            v.startAnimation(animation)
        }
    }
}
