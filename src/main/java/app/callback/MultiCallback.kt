package app.callback

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.Observer
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import com.pelrotia.tsumutsumu.ui.main.MainFragment
import app.data.p_2
import java.io.File
import java.util.HashSet
import v6.j0_2
import v6.y_2

/**
 * 複数のコールバックインターフェイスをまとめたクラス。
 * どのコンストラクタで作られたかを [func] に持ち、それに応じて [clazz] を扱う。
 */
class TransparentCallback private constructor(
    val func: Int,
    val clazz: Any
) : k3.b_2.a_2<Any?>, p_2.b_2<Any?, Any?>, b8.a_2.a_3<Any?>, d5.a_2<Any?, Any?>, Observer<Any?> {

    /**
     * Each constructor fixes the func tag; every method casts clazz to the type that one tag
     * implies, so calling a method built for another tag throws ClassCastException.
     */
    constructor(fragment: MainFragment) : this(7, fragment)

    constructor(registrar: g7.c_2) : this(6, registrar)

    constructor(initializer: k_2) : this(1, initializer)

    constructor(section: j3.c_2) : this(0, section)

    constructor(metadata: MutableMap<*, *>) : this(3, metadata)

    constructor(proxy: s6.c_2) : this(4, proxy)

    constructor(core: j0_2) : this(5, core)

    /**
     * Used with the map constructor (tag 3). Column 0 is the event id and columns 1 and 2 are
     * strings; rows sharing an id go into one set, and an empty cursor leaves the map unchanged.
     */
    override fun a(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = clazz as MutableMap<Long, MutableSet<p_2.c_2>>
        val cursor = o as Cursor

        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            // The set is created and stored on the first row for an id.
            val pq = map[eventId] ?: HashSet<p_2.c_2>().also { map[eventId] = it }
            pq.add(p_2.c_2(cursor.getString(1), cursor.getString(2), null))
        }

        return null
    }

    override fun b(): Any? {
        when (func) {
            // Every tag other than 0 is cast to k_2, so only tags 0 and 1 may call this.
            0 -> return (clazz as j3.c_2).b()
            else -> {
                val initializer = clazz as k_2
                for (context in initializer.b.l()) {
                    initializer.c.a(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Returns true only when the report was enqueued; the matching files are then deleted.
     */
    override fun c(report: d5.i_2<Any?>): Any? {
        val core = clazz as j0_2
        var z = false
        if (report.o()) {
            val result = report.l() as y_2
            val id = result.b()
            val message = "Crashlytics report successfully enqueued to DataTransport: $id"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            val b = core.b
            val filter = a7.b_2(id)

            // 送信キューに入ったレポートのファイルを削除する
            for (file in a7.g_2.a(
                a7.g_2.e(b.c, filter),
                a7.g_2.e(b.e, filter),
                a7.g_2.e(b.d, filter)
            ) as ArrayList<File>) {
                // The result of delete is ignored, so a file that cannot be deleted stays.
                file.delete()
            }
            z = true
        } else {
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", report.k())
        }
        return z
    }

    override fun onChanged(list: Any?) {
        val fragment = clazz as MainFragment
        @Suppress("UNCHECKED_CAST")
        val items = list as List<TsumuData>

        // Throws if the binding is null, so values must arrive only while it is set.
        val binding = fragment._binding!!
        val adapter = binding.recyclerView.adapter
        (adapter as MainAdapter).submitList(items)
    }

    override fun e(b_2: b8.b_2<Any?>) {
        when (func) {
            4 -> {
                val proxy = clazz as s6.c_2
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                proxy.b.set(b_2.get() as s6.a_2)
            }
            else -> (clazz as g7.c_2).b.set(b_2.get() as n6.a_2)
        }
    }
}
