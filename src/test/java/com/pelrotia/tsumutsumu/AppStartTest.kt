/*
 * Starts the whole activity under Robolectric against JSON server files and checks what startup
 * does with them: the synced list, the stored data and version, the error and update dialogs, the
 * landscape binding and image loading on the list cards. Screen.start sets the server path before
 * it builds the activity, so each test picks its server through the argument it passes. Tests that
 * call it twice reuse the same application and its preferences, which is how restarts are checked.
 */
package com.pelrotia.tsumutsumu

import android.graphics.drawable.BitmapDrawable
import android.preference.PreferenceManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import javax.imageio.ImageIO

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun startSyncsFromServerAndShowsTheList() {
        val activity = Screen.start()
        assertEquals(listOf("しろうさぎ", "クロネコ", "ほしのロボ・Ｚ", "ミルク＆ハニー", "ABCドラゴン"), Screen.names(activity))
        val prefs = PreferenceManager.getDefaultSharedPreferences(activity)
        // The synced list is stored as a JSON string under "data".
        assertTrue(prefs.getString("data", "")!!.contains("二度と登場しないツム"))
        assertEquals(20261201L, prefs.getLong("LATEST", 0))
        // The banner ad view is visible once startup has finished.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.ad).visibility)
    }

    @Test
    fun serverErrorOpensTheErrorDialog() {
        // A path with no file makes the sync fail, which opens the error dialog with its default
        // text shown.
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
        // In landscape, MainFragment inflates the alternate fab menu binding, and the list still
        // holds all five entries.
        assertTrue(main._binding is app.binding.FabMenuAltBinding)
        assertEquals(5, Screen.names(activity).size)
    }

    @Test
    fun restartReadsTheChangedServerAndKeepsOwnedFlags() {
        val first = Screen.start()
        val app = first.application as MyApp
        // Marks only number 3 owned; number 1 stays owned anyway, because setOwned does not change
        // it.
        app.updateData(app.loadTsumuData().map { it.setOwned(it.num == 3) }.toMutableList(), null)
        val data = JsonParser.parseString(File("stubs/server.json").readText()).asJsonObject["data"].asJsonArray
        // Adds a sixth entry by copying the first one and giving it a new num and name.
        data.add(data[0].deepCopy().asJsonObject.apply { addProperty("num", 6); addProperty("name", "あたらしいツム") })
        // db 2 is newer than the stored version, so the restart resyncs and shows six entries.
        val activity = Screen.start(Screen.server(db = 2, data = data.toString()))
        assertEquals(6, Screen.names(activity).size)
        assertTrue("あたらしいツム" in Screen.names(activity))
        // Owned flags come from the stored data and not from the server file, so 1 and 3 stay
        // owned after the resync.
        assertEquals(listOf(1, 3), app.loadTsumuData().filter { it.owned == true }.map { it.num })
        // LATEST now holds the db value of the new server file.
        assertEquals(2L, PreferenceManager.getDefaultSharedPreferences(activity).getLong("LATEST", 0))
    }

    @Test
    fun restartOnANewerAppVersionOpensTheUpdateMessage() {
        Screen.start()
        // An app version of 2 on the server opens the update message, and the list still loads.
        val activity = Screen.start(Screen.server(app = 2))
        assertEquals(5, Screen.names(activity).size)
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(activity.getString(R.string.latest_app), dialog.findViewById<TextView>(R.id.error_message).text.toString())
    }

    @Test
    fun listCardsShowTheImageAddressOrThePlaceholder() {
        val png = ByteArrayOutputStream().also { ImageIO.write(BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", it) }.toByteArray()
        // Port 0 lets the system choose a free port, which is read back through http.address.port.
        val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        http.createContext("/a.png") { it.sendResponseHeaders(200, png.size.toLong()); it.responseBody.use { out -> out.write(png) } }
        http.start()
        val data = JsonParser.parseString(File("stubs/server.json").readText()).asJsonObject["data"].asJsonArray
        data[0].asJsonObject.addProperty("image", "http://127.0.0.1:${http.address.port}/a.png")
        // No handler is registered for this path, so the request fails and the card keeps its
        // placeholder.
        data[1].asJsonObject.addProperty("image", "http://127.0.0.1:${http.address.port}/missing.png")
        val activity = Screen.start(Screen.server(data = data.toString()))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        fun image(i: Int) = list.getChildAt(i).findViewById<ImageView>(R.id.list_item_image).drawable
        // Images load off the main thread, so this polls up to 50 times, sleeping 100 ms and
        // running the looper each time, until the first card has a bitmap.
        repeat(50) { if (image(0) !is BitmapDrawable) { Thread.sleep(100); Screen.idle() } }
        // The server stops once loading is done; the loaded drawables stay on the views.
        http.stop(0)
        assertTrue(image(0) is BitmapDrawable)
        assertFalse(image(1) is BitmapDrawable)
    }
}
