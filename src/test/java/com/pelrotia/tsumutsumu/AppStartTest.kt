package com.pelrotia.tsumutsumu

import android.preference.PreferenceManager
import android.view.View
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startSyncsFromServerAndShowsTheList() {
        val activity = Screen.start()
        assertEquals(listOf("しろうさぎ", "クロネコ", "ほしのロボ・Ｚ", "ミルク＆ハニー", "ABCドラゴン"), Screen.names(activity))
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        assertTrue(prefs.getString("data", "")!!.contains("二度と登場しないツム"))
        assertEquals(20261201L, prefs.getLong("LATEST", 0))
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ad).visibility)
    }

    @Test
    fun serverErrorOpensTheErrorDialog() {
        Screen.start("target/no-such-server.json")
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals(View.VISIBLE, dialog.findViewById<TextView>(R.id.error_text).visibility)
    }

    @Test
    @Config(qualifiers = "land")
    fun landscapeUsesItsOwnBinding() {
        val activity = Screen.start()
        val host = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)!!
        val main = host.childFragmentManager.fragments[0] as com.pelrotia.tsumutsumu.ui.main.MainFragment
        assertTrue(main._binding is app.binding.FabMenuAltBinding)
        assertEquals(5, Screen.names(activity).size)
    }

    @Test
    fun savedDataIsShownAtTheNextStartWithoutTheServer() {
        Screen.start()
        val activity = Screen.start("target/no-such-server.json")
        assertEquals(5, Screen.names(activity).size)
        assertTrue(ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing)
    }
}
