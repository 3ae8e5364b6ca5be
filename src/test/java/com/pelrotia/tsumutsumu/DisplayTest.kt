/*
 * Opens the display dialog from its fab and checks the layout, sort and owned-only controls, both
 * on the list and in what LatestTimestampStore keeps. The dialog stays open between taps, so one
 * dialog drives a whole test. The store is rebuilt on every read, so it always reflects what has
 * been saved.
 */
package com.pelrotia.tsumutsumu

import android.app.Dialog
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.data.LatestTimestampStore
import com.pelrotia.tsumutsumu.model.Layout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class DisplayTest {
    private val activity = Screen.start()
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * A new store on each read means values come from the preferences and not from a cached
     * object.
     */
    private val store get() = LatestTimestampStore(activity, null)

    private fun openDisplay(): Dialog {
        activity.findViewById<View>(R.id.fab_display).performClick()
        Screen.idle()
        return ShadowDialog.getLatestDialog()
    }

    private fun Dialog.tap(id: Int) {
        findViewById<View>(id).performClick()
        Screen.idle()
    }

    @Test
    fun gridAndListButtonsSwitchAndPersist() {
        val dialog = openDisplay()
        dialog.tap(R.id.display_list_button)
        assertFalse(list.layoutManager is GridLayoutManager)
        // List mode adds one item decoration and numbers each name as "1. ..."; grid mode removes
        // the decoration again.
        assertEquals(1, list.itemDecorationCount)
        assertEquals(Layout.LIST, store.layout)
        assertTrue(Screen.names(activity).first().startsWith("1. "))
        dialog.tap(R.id.display_grid_button)
        assertTrue(list.layoutManager is GridLayoutManager)
        assertEquals(0, list.itemDecorationCount)
        assertEquals(Layout.GRID, store.layout)
    }

    @Test
    fun sortButtonsAndOrderCheckResort() {
        val dialog = openDisplay()
        dialog.tap(R.id.display_score_button)
        // Score order is ascending until the order checkbox is tapped.
        assertEquals(listOf("ミルク＆ハニー", "しろうさぎ", "クロネコ", "ほしのロボ・Ｚ", "ABCドラゴン"), Screen.names(activity))
        dialog.tap(R.id.checkbox)
        // The checkbox flips the order to descending, saves that in the store, and the list
        // resorts at once.
        assertTrue(store.isDescending())
        assertEquals("ABCドラゴン", Screen.names(activity).first())
        assertEquals(activity.getString(R.string.check_on), dialog.findViewById<ImageView>(R.id.checkbox).contentDescription)
        dialog.tap(R.id.display_name_button)
        // Switching to name order keeps the descending order, and the sort key is saved as "NAME"
        // under SORT.
        assertEquals(listOf("ミルク＆ハニー", "ほしのロボ・Ｚ", "しろうさぎ", "クロネコ", "ABCドラゴン"), Screen.names(activity))
        assertEquals("NAME", store.prefs.getString("SORT", null))
    }

    @Test
    fun ownedCheckShowsOnlyOwnedWithAndWithoutSearch() {
        val dialog = openDisplay()
        dialog.tap(R.id.ownedCheckbox)
        assertTrue(store.isOwnedOnly())
        // At the start only しろうさぎ is owned, so owned-only leaves it alone.
        assertEquals(listOf("しろうさぎ"), Screen.names(activity))
        dialog.tap(R.id.ownedCheckbox)
        assertEquals(5, Screen.names(activity).size)
        (activity.application as MyApp).params = mapOf("series" to "宇宙の旅")
        dialog.tap(R.id.ownedCheckbox)
        // Owned-only combines with the series search, and neither tsumu of that series is owned.
        assertEquals(emptyList<String>(), Screen.names(activity))
        dialog.tap(R.id.ownedCheckbox)
        assertEquals(listOf("ほしのロボ・Ｚ", "ABCドラゴン"), Screen.names(activity))
    }
}
