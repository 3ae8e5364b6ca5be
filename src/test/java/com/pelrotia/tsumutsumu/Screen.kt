package com.pelrotia.tsumutsumu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

/** Test helpers: start the app on a server file, let the main looper run, read the screen. */
object Screen {
    fun start(server: String = "stubs/server.json"): MainActivity {
        System.setProperty("tsumu.server", server)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        return activity
    }

    /** A server file with the given version and tsumu list (JSON). */
    fun server(app: Long = 1, db: Long = 1, data: String = File("stubs/server.json").readText()
        .substringAfter("\"data\":").trimEnd().removeSuffix("}")): String {
        val file = File.createTempFile("server", ".json")
        file.writeText("""{"version": {"app": $app, "db": $db}, "data": $data}""")
        return file.path
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The names shown in the list, in order. */
    fun names(activity: MainActivity): List<String> {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { texts(list.getChildAt(it)).first { t -> t.isNotEmpty() && !t[0].isDigit() || t.contains(". ") } }
    }
}
