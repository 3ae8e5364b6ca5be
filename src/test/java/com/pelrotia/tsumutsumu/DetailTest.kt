/*
 * Opens an item's detail screen from the list and drives its controls: the shown fields, the level
 * buttons, and the owned toggle and how it is saved. Each test gets a new class instance and so a
 * freshly started activity, and open must run before any detail view exists.
 */
package com.pelrotia.tsumutsumu

import android.preference.PreferenceManager
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DetailTest {
    private val activity = Screen.start()

    private fun open(position: Int) {
        // Clicks the child at this index, so 1 opens the second entry, クロネコ.
        activity.findViewById<RecyclerView>(R.id.recyclerView).getChildAt(position).performClick()
        Screen.idle()
    }

    private fun tap(id: Int, times: Int = 1) = repeat(times) { activity.findViewById<android.view.View>(id).performClick(); Screen.idle() }

    private fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()

    /**
     * Reads every text in the group that holds the level up button, which is the level as "n/6"
     * followed by the percent.
     */
    private val levelText get() = Screen.texts(activity.findViewById<android.view.View>(R.id.detail_level_up).parent as android.view.ViewGroup)

    @Test
    fun openingAnItemShowsItsFields() {
        open(1)
        // Collects the texts of the whole window, so the check does not depend on which view holds
        // each field.
        val texts = Screen.texts(activity.findViewById<android.view.View>(R.id.detail_skill_label).rootView)
        for (expected in listOf("クロネコ", "1ページ目", "森のなかま より登場", "プレミアムBOX", "120", "12", "640", "0/6", "0%", "16",
                "時間停止する", "ボム発生する", "すべて消す", "黒色のツム", "コイン", "あり", "なし")) {
            assertTrue(expected, expected in texts)
        }
    }

    @Test
    fun levelButtonsStayWithinBounds() {
        open(1)
        tap(R.id.detail_level_down)
        // Level down at 0 stays at 0.
        assertEquals(listOf("0/6", "0%"), levelText)
        tap(R.id.detail_level_up, 3)
        assertEquals(listOf("2/6", "50%"), levelText)
        tap(R.id.detail_level_up, 20)
        // Twenty taps stop at the maximum of 6, shown as 100%.
        assertEquals(listOf("6/6", "100%"), levelText)
    }

    @Test
    fun ownedToggleIsSavedAndSeenOnReturn() {
        open(1)
        tap(R.id.detail_owned)
        val app = activity.application as MyApp
        assertTrue(app.loadTsumuData()[1].owned == true)
        // The stored JSON writes owned right before icon, so this substring check depends on the
        // order of the fields.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(activity).getString("data", "")!!.contains("\"owned\":true,\"icon\""))
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        // Going back shows the full list of five again.
        assertEquals(5, activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
