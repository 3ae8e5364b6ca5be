package app.data

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.Observer
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import com.pelrotia.tsumutsumu.ui.detail.DetailFragment
import k7.l0_2
import java.util.concurrent.ExecutorService
import java.util.concurrent.ScheduledExecutorService

/**
 * 複数のコールバックインターフェイスをまとめたクラス。
 * どのコンストラクタで作られたかを [kind] に持ち、それに応じて [target] と [extra] を扱う。
 */
class DetailCallback private constructor(
    val kind: Int,
    val target: Any,
    val extra: Any,
) : p_2.b_2<Any?, Any?>, b8.a_2.a_3<Any?>, i7.b_2, Observer<Any?> {

    /**
     * The kind tag picks how target and extra are cast; a method used with another kind throws
     * ClassCastException.
     */
    constructor(first: b8.a_2.a_3<Any?>, second: b8.a_2.a_3<Any?>) : this(1, first, second)

    constructor(store: p_2, context: e3.h_2) : this(0, store, context)

    constructor(fragment: DetailFragment, app: MyApp) : this(4, fragment, app)

    constructor(executor: ExecutorService, registrar: l0_2.b_2) : this(2, executor, registrar)

    constructor(crashlytics: l0_2, scheduler: ScheduledExecutorService) : this(3, crashlytics, scheduler)

    @Suppress("UNCHECKED_CAST")
    override fun e(result: b8.b_2<Any?>) {
        // Kind 1 passes the same result to first, then second; every other kind is cast as
        // executor and registrar.
        when (kind) {
            1 -> {
                val first = target as b8.a_2.a_3<Any?>
                val second = extra as b8.a_2.a_3<Any?>
                first.e(result)
                second.e(result)
            }
            else -> {
                val executor = target as ExecutorService
                val registrar = extra as l0_2.b_2
                (result.get() as n6.a_2).a(j3.i_2(executor, registrar))
            }
        }
    }

    override fun a(db: Any?): Any? {
        val pq = target as p_2
        val context = extra as e3.h_2

        // Returns false when g gives null; otherwise true only if some event has that context id.
        val r1 = pq.g(db as SQLiteDatabase, context) ?: return false
        return p_2.k(
            pq.c().rawQuery(
                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                arrayOf(r1.toString())
            ), i0.l_2.p
        ) as Boolean
    }

    override fun onChanged(res: Any?) {
        val pq = target as DetailFragment
        val app = extra as MyApp

        val data = res as TsumuData

        val pk = pq.requireActivity() as MainActivity
        // num is 1-based, so num 3 gives index 2.
        val id: Int? = data.num - 1 // ユーザー入力番号(1,2,3)
        val ap = pk.application as MyApp
        val container = pk.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
            ?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView)
        val motif = data.motif.toMutableList()
        // The label is added before the saved motif list is built.
        if (data.once == true) {
            motif.add("二度と登場しないツム")
        }

        // An index inside the list replaces that entry; otherwise the data is appended, so a list
        // of 5 gets num 6.
        if (id != null && id < ap.loadTsumuData().size) {
            val num = id + 1
            ap.loadTsumuData()[id] = data.copy(
                num = num,
                motif = motif.toList()
            )
        } else {
            val num = ap.loadTsumuData().size + 1
            ap.loadTsumuData().add(
                data.copy(
                    num = num,
                    motif = motif.toList()
                )
            )
        }
        ap.updateData(ap.loadTsumuData(), container)
        // loaded is set only after the list has been updated.
        app.loaded = true
    }
}
