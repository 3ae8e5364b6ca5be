/*
 * Each step is matched against the screen as it is at that moment, then acted on, and the looper
 * runs before the next step, so later steps see what earlier ones opened or changed. Output goes
 * to standard output as lines of text and to target/screen.png as an image.
 */
package com.pelrotia.tsumutsumu

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

/**
 * The start command (see README): starts MyApp and MainActivity, runs the steps given in
 * -Dsteps ("tap:<id or text>", "long:<text>" (long press on a list item), "type:<id>=<text>", "back", separated by ";"),
 * then, with -Dtsumu.restart=<server file>, starts MainActivity again on the same application and
 * preferences with that server, and prints the texts on screen and writes a PNG of the window.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        // A server path passed on the command line is kept; otherwise the stub file is used.
        if (System.getProperty("tsumu.server") == null) System.setProperty("tsumu.server", "stubs/server.json")
        var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        for (step in System.getProperty("steps", "").split(";").map { it.trim() }.filter { it.isNotEmpty() }) {
            // Appending "" gives steps without a colon, such as back, an empty argument.
            val (verb, arg) = (step.split(":", limit = 2) + "").let { it[0] to it[1] }
            // The root is taken fresh for each step, so a dialog opened by the last step becomes
            // the place to search.
            val root = screen(activity)
            println("> $step")
            // Views inside a RecyclerView get a real touch, and other views are clicked at their
            // nearest clickable ancestor, so a label inside a button still works. Unknown verbs
            // are ignored, and a view that cannot be found stops the run with a null pointer
            // exception.
            when (verb) {
                "tap" -> find(root, arg)!!.let { v ->
                    if (inList(v)) touch(v, 0) else generateSequence(v) { it.parent as? View }.first { it.isClickable }.performClick()
                }
                "long" -> touch(find(root, arg)!!, 1000)
                "type" -> arg.split("=", limit = 2).let { (find(root, it[0]) as EditText).setText(it[1]) }
                "back" -> activity.onBackPressedDispatcher.onBackPressed()
            }
            // Idling after each step lets clicks, dialogs and image loads settle before the next
            // step reads the screen.
            idle()
        }
        // The second activity shares the application and preferences of the first within this
        // test, so stored data and versions carry over.
        System.getProperty("tsumu.restart")?.let {
            System.setProperty("tsumu.server", it)
            activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            idle()
        }
        val root = screen(activity)
        texts(root).forEach { println(it) }
        ShadowToast.getTextOfLatestToast()?.let { println("toast: $it") }
        val file = File("target/screen.png")
        // Draws the root view into a bitmap of its own size; the native graphics mode is what
        // produces real pixels here.
        Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888).also { root.draw(Canvas(it)) }
            .compress(Bitmap.CompressFormat.PNG, 100, file.outputStream())
        println("screen: ${file.absolutePath}")
    }

    /** Runs the main looper for a second, giving background loads (images) real time to finish. */
    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(50) }

    /**
     * The latest dialog counts only while it is showing; a dismissed one falls back to the
     * activity window.
     */
    private fun screen(activity: MainActivity): View =
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView ?: activity.window.decorView

    /**
     * Depth-first with each parent before its children, so find returns the outermost match first.
     */
    private fun all(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { all(g.getChildAt(it)) } } ?: emptySequence())

    private fun find(root: View, name: String): View? {
        // getIdentifier returns 0 for an unknown id name, which then leaves only the text match.
        val id = root.resources.getIdentifier(name, "id", root.context.packageName)
        // Only shown views match, and the text must be equal in full.
        return all(root).firstOrNull { it.isShown && ((id != 0 && it.id == id) || (it as? TextView)?.text?.toString() == name) }
    }

    /**
     * Only ids in the app's resource range, whose top byte is 0x7f, get their entry name as a
     * prefix; other views are printed with their text alone.
     */
    private fun texts(root: View) = all(root).filter { it.isShown && it is TextView && it.text.isNotEmpty() }
        .map { v -> (if (v.id ushr 24 == 0x7f) v.resources.getResourceEntryName(v.id) + ": " else "") + (v as TextView).text }.toList()

    /**
     * True when the view or any of its ancestors is a RecyclerView.
     */
    private fun inList(view: View) = generateSequence(view) { it.parent as? View }.any { it is androidx.recyclerview.widget.RecyclerView }

    /** Touches a list item, holding it for the given time (a long press at 1000 ms). */
    private fun touch(view: View, hold: Long) {
        // Positions are read in window coordinates and made relative to the list, because the
        // events go to the list.
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val list = generateSequence(view) { it.parent as? View }.first { it is androidx.recyclerview.widget.RecyclerView }
        val base = IntArray(2).also { list.getLocationInWindow(it) }
        val x = (at[0] - base[0] + view.width / 2).toFloat()
        val y = (at[1] - base[1] + view.height / 2).toFloat()
        val down = SystemClock.uptimeMillis()
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0))
        // Advancing the main looper by the hold time lets the long-press timeout run before the up
        // event.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(hold))
        // The up event reuses the down time, so both events form one gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0))
    }
}
