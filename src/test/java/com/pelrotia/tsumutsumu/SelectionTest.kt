/*
 * Exercises selection mode on the list: a long press selects and vibrates, further taps add items,
 * and the owned menu marks the selection as owned or not owned. It also checks the order in which
 * back unwinds each state, the review and reload fabs, and that the selection outlives recreation.
 * Touches are real down and up events sent to the RecyclerView, and the hold length decides
 * between a tap and a long press.
 */
package com.pelrotia.tsumutsumu

import android.content.Context
import android.content.Intent
import android.os.SystemClock
import android.os.VibratorManager
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SelectionTest {
    private val activity = Screen.start()
    private val list get() = activity.findViewById<RecyclerView>(R.id.recyclerView)
    private val app get() = activity.application as MyApp
    private fun visible(id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun touch(position: Int, hold: Long) {
        val item = list.getChildAt(position)
        // The coordinates are the item's centre in the list's own frame, which is what
        // dispatchTouchEvent on the list expects.
        val x = item.left + item.width / 2f
        val y = item.top + item.height / 2f
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // The looper runs before the up event, so a 1000 ms hold counts as a long press and 10 ms
        // as a tap.
        SystemClock.sleep(hold)
        Screen.idle()
        // The up event keeps the down time, so both events belong to one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
        Screen.idle()
    }

    private fun tap(id: Int) {
        activity.findViewById<View>(id).performClick()
        Screen.idle()
    }

    private fun selectFirstTwo() {
        // A long press on the second entry enters selection mode, then a tap adds the third.
        touch(1, 1000)
        touch(2, 10)
    }

    @Test
    fun longPressSelectsAndOpensTheOwnedMenu() {
        selectFirstTwo()
        assertTrue(visible(R.id.fab_owned_menu))
        val vibrator = (activity.getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager).defaultVibrator
        // The long press vibrates for 100 ms.
        assertEquals(100L, shadowOf(vibrator).milliseconds)
        tap(R.id.fab_owned)
        assertEquals("持っているツムとして登録しました", ShadowToast.getTextOfLatestToast())
        // Entries two and three become owned; the first is owned already.
        assertEquals(listOf(true, true, true, false, false), app.loadTsumuData().map { it.owned })
        // The owned menu hides once the change is saved.
        assertTrue(!visible(R.id.fab_owned_menu))
    }

    @Test
    fun notOwnedAndSelectAll() {
        touch(0, 1000)
        // Select all picks every entry, and marking them not owned leaves only the first owned,
        // since number 1 always counts as owned.
        tap(R.id.fab_all_check)
        tap(R.id.fab_unowned)
        assertEquals(listOf(true, false, false, false, false), app.loadTsumuData().map { it.owned })
        assertEquals("持っていないツムとして登録しました", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun backLeavesSelectionThenFoldsThenClearsSearchThenCloses() {
        selectFirstTwo()
        // The first back leaves selection mode and collapses the owned menu.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(!visible(R.id.fab_owned_menu))
        val menu = activity.findViewById<com.getbase.floatingactionbutton.FloatingActionsMenu>(R.id.fab_owned_menu)
        assertTrue(!menu.isExpanded)
        val actionMenu = (activity.findViewById<View>(R.id.fab_search).parent as com.getbase.floatingactionbutton.FloatingActionsMenu)
        actionMenu.expand()
        // The next back collapses the expanded action menu.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(!actionMenu.isExpanded)
        app.params = mapOf("name" to "くろねこ")
        // With a search active, back clears params and restores all five entries.
        activity.onBackPressedDispatcher.onBackPressed()
        Screen.idle()
        assertEquals(emptyMap<String, String>(), app.params)
        assertEquals(5, list.adapter!!.itemCount)
        // Only when nothing is left to undo does back finish the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun reviewOpensTheStorePage() {
        tap(R.id.fab_review)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The review fab opens the store page for this package through a market URI.
        assertEquals("market://details?id=com.pelrotia.tsumutsumu", intent.dataString)
    }

    @Test
    fun reloadOpensTheRewardDialog() {
        tap(R.id.fab_reload)
        assertTrue(ShadowDialog.getLatestDialog().findViewById<View>(R.id.reward_button) != null)
        // Reload shows the reward dialog, not the error dialog.
        assertNull(ShadowDialog.getLatestDialog().findViewById<View>(R.id.error_text))
    }

    @Test
    fun selectionSurvivesRecreation() {
        // Uses its own controller, because recreate needs one; this activity exists next to the
        // one the class starts.
        val controller = org.robolectric.Robolectric.buildActivity(com.pelrotia.tsumutsumu.ui.activity.MainActivity::class.java).setup()
        Screen.idle()
        val recyclerView = controller.get().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.getChildAt(0).let { item ->
            val down = SystemClock.uptimeMillis()
            // Only a down event is sent and held, with no up.
            recyclerView.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, item.left + 5f, item.top + 5f, 0))
            SystemClock.sleep(1000)
            Screen.idle()
        }
        controller.recreate()
        Screen.idle()
        // The owned menu is still visible after recreation, so the selection state has been
        // restored.
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.fab_owned_menu).visibility)
    }
}
