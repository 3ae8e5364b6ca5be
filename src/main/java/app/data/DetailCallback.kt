/*
 * Combines several callback interfaces in one class; each public constructor fixes a tag in kind
 * and keeps its two arguments in target and extra. Every method casts these to the types it
 * expects, so it must be called only on an instance from the matching constructor: handle for
 * kinds 1 and 2, apply for kind 0, onChanged for kind 4.
 */
package app.data

import android.database.sqlite.SQLiteDatabase
import androidx.lifecycle.Observer
import com.pelrotia.tsumutsumu.MyApp
import com.pelrotia.tsumutsumu.R
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.activity.MainActivity
import com.pelrotia.tsumutsumu.ui.detail.DetailFragment
import com.google.android.datatransport.runtime.TransportContext
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import components.AnalyticsComponent
import components.ListenerRegistration
import reports.CrashReporter
import reports.ReporterCallback
import transport.CursorFunctions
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
) : SQLiteEventStore.Function<Any?, Any?>, Deferred.DeferredHandler<Any?>, ReporterCallback, Observer<Any?> {

    constructor(first: Deferred.DeferredHandler<Any?>, second: Deferred.DeferredHandler<Any?>) :
        this(1, first, second)

    constructor(store: SQLiteEventStore, context: TransportContext) : this(0, store, context)

    constructor(fragment: DetailFragment, app: MyApp) : this(4, fragment, app)

    constructor(executor: ExecutorService, registrar: CrashReporter.Registrar) : this(2, executor, registrar)

    constructor(crashlytics: CrashReporter, scheduler: ScheduledExecutorService) : this(3, crashlytics, scheduler)

    /**
     * Kind 1 forwards the same provider to the first handler, then the second. Any other kind
     * registers a ListenerRegistration of the executor and registrar with the provided
     * AnalyticsComponent.
     */
    @Suppress("UNCHECKED_CAST")
    override fun handle(result: Provider<Any?>) {
        when (kind) {
            1 -> {
                val first = target as Deferred.DeferredHandler<Any?>
                val second = extra as Deferred.DeferredHandler<Any?>
                first.handle(result)
                second.handle(result)
            }
            else -> {
                val executor = target as ExecutorService
                val registrar = extra as CrashReporter.Registrar
                (result.get() as AnalyticsComponent).register(ListenerRegistration(executor, registrar))
            }
        }
    }

    override fun apply(db: Any?): Any? {
        val store = target as SQLiteEventStore
        val context = extra as TransportContext

        // Returns false when the context is not stored; otherwise true only if some event has that
        // context id.
        val contextId = store.getTransportContextId(db as SQLiteDatabase, context) ?: return false
        return SQLiteEventStore.tryWithCursor(
            store.getDb().rawQuery(
                "SELECT 1 FROM events WHERE context_id = ? LIMIT 1",
                arrayOf(contextId.toString())
            ), CursorFunctions.HAS_ROW
        ) as Boolean
    }

    override fun onChanged(res: Any?) {
        val fragment = target as DetailFragment
        val app = extra as MyApp

        val data = res as TsumuData

        // The fragment must be attached to a MainActivity. requireActivity throws when it is not
        // attached, and the cast fails for any other activity.
        val activity = fragment.requireActivity() as MainActivity
        val id: Int? = data.num - 1 // ユーザー入力番号(1,2,3)
        val application = activity.application as MyApp
        // Looks up the container fragment, then the fragment with the same id inside its child
        // manager; if either is missing, the result is null.
        val container = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainerView)
            ?.childFragmentManager?.findFragmentById(R.id.fragmentContainerView)
        val motif = data.motif.toMutableList()
        // The label is added before the saved motif list is built.
        if (data.once == true) {
            motif.add("二度と登場しないツム")
        }

        // An existing index is replaced in place; otherwise the entry is appended with num set to
        // the new size. For example, num 3 gives index 2: with five stored entries index 2 is
        // replaced and keeps num 3, and with one entry it is appended as num 2.
        if (id != null && id < application.loadTsumuData().size) {
            val num = id + 1
            application.loadTsumuData()[id] = data.copy(
                num = num,
                motif = motif.toList()
            )
        } else {
            val num = application.loadTsumuData().size + 1
            application.loadTsumuData().add(
                data.copy(
                    num = num,
                    motif = motif.toList()
                )
            )
        }
        // The updated list is pushed together with the container, and only then is loaded set on
        // the app taken from extra.
        application.updateData(application.loadTsumuData(), container)
        app.loaded = true
    }
}
