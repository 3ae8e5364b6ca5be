/*
 * Bundles several callback interfaces in one class: each public constructor stores a fixed tag in
 * func and its argument in clazz. Every method casts clazz to the type it needs, so it must only
 * be called on an instance built by the matching constructor, or a ClassCastException follows.
 */
package app.callback

import android.database.Cursor
import android.util.Log
import androidx.lifecycle.Observer
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.pelrotia.tsumutsumu.model.TsumuData
import com.pelrotia.tsumutsumu.ui.adapter.MainAdapter
import com.pelrotia.tsumutsumu.ui.main.MainFragment
import app.data.SQLiteEventStore
import components.AnalyticsComponent
import components.AnalyticsProxy
import java.io.File
import java.util.HashSet
import reports.EnqueuedReport
import reports.NativeComponent
import reports.NativeComponentProxy
import reports.ReportCore
import reports.ReportFiles
import reports.ReportIdFilter
import transport.Section

/**
 * 複数のコールバックインターフェイスをまとめたクラス。
 * どのコンストラクタで作られたかを [func] に持ち、それに応じて [clazz] を扱う。
 */
class TransparentCallback private constructor(
    val func: Int,
    val clazz: Any
) : SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any?, Any?>,
    Deferred.DeferredHandler<Any?>, Continuation<Any?, Any?>, Observer<Any?> {

    constructor(fragment: MainFragment) : this(7, fragment)

    constructor(registrar: AnalyticsProxy) : this(6, registrar)

    constructor(initializer: WorkInitializer) : this(1, initializer)

    constructor(section: Section) : this(0, section)

    constructor(metadata: MutableMap<*, *>) : this(3, metadata)

    constructor(proxy: NativeComponentProxy) : this(4, proxy)

    constructor(core: ReportCore) : this(5, core)

    /**
     * Valid only for tag 3. Reads every remaining cursor row and uses column 0 as the event id
     * key. It then adds a Metadata built from columns 1 and 2 to that key's set.
     */
    override fun apply(o: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        val map = clazz as MutableMap<Long, MutableSet<SQLiteEventStore.Metadata>>
        val cursor = o as Cursor

        while (cursor.moveToNext()) {
            val eventId = cursor.getLong(0)
            // A missing key gets a new HashSet, which is stored before use, so rows with the same
            // event id share one set.
            val metadata = map[eventId] ?: HashSet<SQLiteEventStore.Metadata>().also { map[eventId] = it }
            metadata.add(SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)))
        }

        // Results go only into the wrapped map; the return value is always null.
        return null
    }

    override fun execute(): Any? {
        when (func) {
            // Every tag other than 0 is cast to WorkInitializer, so only tags 0 and 1 may call this.
            0 -> return (clazz as Section).run()
            else -> {
                val initializer = clazz as WorkInitializer
                // Reschedules each context loaded from the store, passing 1 to the scheduler for
                // every one.
                for (context in initializer.store.loadActiveContexts()) {
                    initializer.scheduler.schedule(context, 1)
                }
                return null
            }
        }
    }

    /**
     * Valid only for tag 5. Returns true after a successful task and false otherwise.
     */
    override fun then(report: Task<Any?>): Any? {
        val core = clazz as ReportCore
        var enqueued = false
        if (report.isSuccessful) {
            val result = report.result as EnqueuedReport
            val id = result.sessionId()
            val message = "Crashlytics report successfully enqueued to DataTransport: $id"
            if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            // Files matching the session id are gathered from the first, third and second folders,
            // in that order, and each is deleted. A failed delete is ignored.
            val folders = core.folders
            val filter = ReportIdFilter(id)

            // 送信キューに入ったレポートのファイルを削除する
            for (file in ReportFiles.join(
                ReportFiles.list(folders.first, filter),
                ReportFiles.list(folders.third, filter),
                ReportFiles.list(folders.second, filter)
            ) as ArrayList<File>) {
                file.delete()
            }
            enqueued = true
        } else {
            // A failed task only logs a warning with its exception; no file is touched.
            Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", report.exception)
        }
        return enqueued
    }

    /**
     * Valid only for tag 7. _binding!! throws if the fragment's binding is null, and the adapter
     * must be a MainAdapter.
     */
    override fun onChanged(list: Any?) {
        val fragment = clazz as MainFragment
        @Suppress("UNCHECKED_CAST")
        val items = list as List<TsumuData>

        val binding = fragment._binding!!
        val adapter = binding.recyclerView.adapter
        (adapter as MainAdapter).submitList(items)
    }

    /**
     * Tag 4 installs a NativeComponent. Every other tag casts to AnalyticsProxy, so only tags 4
     * and 6 may call this.
     */
    override fun handle(provider: Provider<Any?>) {
        when (func) {
            4 -> {
                val proxy = clazz as NativeComponentProxy
                if (Log.isLoggable("FirebaseCrashlytics", 3)) {
                    Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", null)
                }
                proxy.component.set(provider.get() as NativeComponent)
            }
            else -> (clazz as AnalyticsProxy).component.set(provider.get() as AnalyticsComponent)
        }
    }
}
