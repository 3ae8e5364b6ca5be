/*
 * Drives the search dialog from its fab: it types a name, picks a series and a motif chip, then
 * reads the filtered list. Each search stores its query in MyApp.params; later openings of the
 * dialog read it back, and reset clears it.
 */
package com.pelrotia.tsumutsumu

import android.app.Dialog
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.EditText
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SearchTest {
    private val activity = Screen.start()
    private val app get() = activity.application as MyApp

    private fun openSearch(): Dialog {
        activity.findViewById<View>(R.id.fab_search).performClick()
        Screen.idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun search(name: String = "", series: String? = null, motif: String? = null): List<String> {
        val dialog = openSearch()
        dialog.findViewById<EditText>(R.id.search_name).setText(name)
        // false keeps the AutoCompleteTextView from filtering and opening its dropdown.
        series?.let { dialog.findViewById<AutoCompleteTextView>(R.id.search_series_menu).setText(it, false) }
        // The chip is matched by its exact label, and first throws if no chip has it.
        motif?.let { m -> chips(dialog, R.id.search_motif_chip_group).first { it.text == m }.isChecked = true }
        dialog.findViewById<View>(R.id.search_button).performClick()
        Screen.idle()
        return Screen.names(activity)
    }

    private fun chips(dialog: Dialog, id: Int) =
        dialog.findViewById<ChipGroup>(id).let { g -> (0 until g.childCount).map { g.getChildAt(it) as Chip } }

    @Test
    fun searchNarrowsTheListAndIsRemembered() {
        // Spaces are dropped before matching, and the name is stored without them.
        assertEquals(listOf("クロネコ"), search("くろ ねこ"))
        assertEquals("くろねこ", app.params["name"])
        // Clearing the loaded data shows that the dialog takes its prefill from params and not
        // from the list.
        app.loadTsumuData().clear()
        Screen.idle()
        val dialog = openSearch()
        assertEquals("くろねこ", dialog.findViewById<EditText>(R.id.search_name).text.toString())
    }

    @Test
    fun namesMatchAcrossWidthsAndSeparators() {
        // Full-width letters match their half-width form.
        assertEquals(listOf("ABCドラゴン"), search("ａｂｃ"))
        // The ampersand is ignored in matching, whether it is full-width, half-width or left out.
        assertEquals(listOf("ミルク＆ハニー"), search("ミルクハニー"))
        assertEquals(listOf("ミルク＆ハニー"), search("ミルク&ハニー"))
    }

    @Test
    fun menusAndChipsFilter() {
        assertEquals(listOf("ほしのロボ・Ｚ", "ABCドラゴン"), search(series = "宇宙の旅"))
        // "指定なし" applies no series filter, so only the motif chip narrows the list.
        assertEquals(listOf("しろうさぎ", "ミルク＆ハニー"), search(series = "指定なし", motif = "耳がながいツム"))
    }

    @Test
    fun noMatchShowsToastAndResetRestoresAll() {
        // No match empties the list and shows the non_match toast.
        assertEquals(emptyList<String>(), search("ぞう"))
        assertEquals(activity.getString(R.string.non_match), ShadowToast.getTextOfLatestToast())
        openSearch().findViewById<View>(R.id.reset_button).performClick()
        Screen.idle()
        assertEquals(5, Screen.names(activity).size)
        // Reset clears params and restores the full list of five.
        assertEquals(emptyMap<String, String>(), app.params)
    }

    @Test
    fun panelsFoldAndUnfold() {
        val dialog = openSearch()
        val motifs = dialog.findViewById<View>(R.id.search_motif_chip_group)
        // Tapping the header folds its chip group, and a second tap unfolds it.
        dialog.findViewById<View>(R.id.search_motif_text).performClick()
        Screen.idle()
        assertEquals(View.GONE, motifs.visibility)
        dialog.findViewById<View>(R.id.search_motif_text).performClick()
        Screen.idle()
        assertEquals(View.VISIBLE, motifs.visibility)
        // Folding one panel leaves the others as they were.
        assertFalse(dialog.findViewById<View>(R.id.search_excels_chip_group).visibility == View.GONE)
    }
}
