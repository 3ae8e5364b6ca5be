/*
 * Checks, under Robolectric, TransparentCallback, DetailCallback and the classes they wrap. The
 * areas covered are event-row grouping, sections and upload scheduling, deletion of enqueued
 * report files, deferred component handlers, SQLiteEventStore's events query and the NavArgs
 * method cache. Each test builds its own fakes from lambdas, a proxy, temp folders or an in-memory
 * database. Only NavArgsMethodCache is shared across the process.
 */
package app

import android.database.MatrixCursor
import androidx.navigation.NavArgs
import androidx.navigation.NavArgsMethodCache
import app.callback.TransparentCallback
import app.callback.WorkInitializer
import app.data.DetailCallback
import app.data.SQLiteEventStore
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore
import com.google.android.datatransport.runtime.util.PriorityMapping
import com.google.android.gms.tasks.Tasks
import com.google.firebase.inject.Deferred
import components.AnalyticsComponent
import components.AnalyticsProxy
import components.ListenerRegistration
import reports.CrashReporter
import reports.EnqueuedReport
import reports.NativeComponent
import reports.NativeComponentProxy
import reports.ReportCore
import reports.ReportFolders
import transport.Section
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.lang.reflect.Proxy
import java.nio.file.Files
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    /**
     * Builds a TransportContext from a backend name and an int priority. The rows inserted below
     * can then store that same int as their priority.
     */
    private fun context(name: String, priority: Int) =
        TransportContext.builder().setBackendName(name).setPriority(PriorityMapping.valueOf(priority)).build()

    @Test
    fun eventRowsAreGroupedById() {
        val map = mutableMapOf<Long, MutableSet<SQLiteEventStore.Metadata>>()
        // Columns are id, key and value. The rows for id 1 are split by a row for id 2, so the
        // check shows grouping by id, not by adjacency.
        val cursor = MatrixCursor(arrayOf("id", "name", "value")).apply {
            addRow(arrayOf(1L, "a", "x")); addRow(arrayOf(2L, "b", "y")); addRow(arrayOf(1L, "c", "z"))
        }
        TransparentCallback(map).apply(cursor)
        assertEquals(setOf(SQLiteEventStore.Metadata("a", "x"), SQLiteEventStore.Metadata("c", "z")), map[1L])
        assertEquals(1, map[2L]!!.size)
    }

    @Test
    fun sectionsAndSchedulingRun() {
        assertEquals("done", TransparentCallback(Section { "done" }).execute())
        val contexts = listOf(context("a", 1), context("b", 2))
        // The proxy answers every EventStore method with the two contexts, so whatever query
        // WorkInitializer makes returns them.
        val store = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(EventStore::class.java)) { _, _, _ -> contexts } as EventStore
        val scheduled = mutableListOf<Pair<TransportContext, Int>>()
        val scheduler = object : WorkScheduler {
            // Only this two-argument overload records anything. So the expected list, each context
            // paired with attempt 1 in order, also requires WorkInitializer to call this overload.
            override fun schedule(context: TransportContext, attempt: Int) { scheduled += context to attempt }
            override fun schedule(context: TransportContext, attempt: Int, force: Boolean) {}
        }
        TransparentCallback(WorkInitializer(store, scheduler)).execute()
        assertEquals(contexts.map { it to 1 }, scheduled)
    }

    @Test
    fun enqueuedReportFilesAreDeleted() {
        val dirs = (1..3).map { Files.createTempDirectory("reports").toFile() }
        // The list holds the s1_report in each of the three folders, followed by one s2_report in
        // the first folder.
        val files = dirs.map { File(it, "s1_report").apply { writeText("r") } } + File(dirs[0], "s2_report").apply { writeText("r") }
        val core = ReportCore(ReportFolders(dirs[0], dirs[1], dirs[2]))
        // A failed task yields false and must leave all four files in place.
        assertEquals(false, TransparentCallback(core).then(Tasks.forException(Exception("failed"))))
        assertTrue(files.all { it.exists() })
        // A successful EnqueuedReport for s1 yields true and removes s1_report from every folder,
        // while the s2 file stays.
        assertEquals(true, TransparentCallback(core).then(Tasks.forResult(EnqueuedReport("s1"))))
        assertEquals(listOf(false, false, false, true), files.map { it.exists() })
    }

    @Test
    fun deferredHandlersTakeTheirComponents() {
        val proxy = NativeComponentProxy()
        val native = object : NativeComponent {}
        TransparentCallback(proxy).handle { native }
        assertSame(native, proxy.component.get())
        val registrar = AnalyticsProxy()
        val analytics = AnalyticsComponent {}
        TransparentCallback(registrar).handle { analytics }
        assertSame(analytics, registrar.component.get())
        val seen = mutableListOf<String>()
        // Given one provider, both wrapped handlers run in argument order, as the recorded list
        // shows.
        DetailCallback(Deferred.DeferredHandler<Any?> { seen += "first" }, Deferred.DeferredHandler<Any?> { seen += "second" }).handle { null }
        assertEquals(listOf("first", "second"), seen)
        val registrations = mutableListOf<ListenerRegistration>()
        val executor = Executors.newSingleThreadExecutor()
        // The component's lambda receives a ListenerRegistration. The test expects exactly one,
        // carrying the executor passed to DetailCallback.
        DetailCallback(executor, object : CrashReporter.Registrar {}).handle { AnalyticsComponent { registrations += it } }
        assertSame(executor, registrations.single().executor)
    }

    @Test
    fun eventsContextQuery() {
        // A null name makes SQLiteOpenHelper use an in-memory database, so each run starts from
        // empty tables.
        val store = SQLiteEventStore(RuntimeEnvironment.getApplication(), null)
        val db = store.getDb()
        // Context 7 has one event and context 8 has none. The checks cover a stored context with
        // events, a stored one without events, and an unknown backend.
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (7, 'cct', 1), (8, 'cct', 2)")
        db.execSQL("INSERT INTO events (context_id) VALUES (7)")
        fun hasEvents(context: TransportContext) = DetailCallback(store, context).apply(db)
        assertEquals(true, hasEvents(context("cct", 1)))
        assertEquals(false, hasEvents(context("cct", 2)))
        assertEquals(false, hasEvents(context("other", 1)))
    }

    @Test
    fun navArgsMethodCacheIsShared() {
        // An interface may declare no public methods, so Object.toString is the fallback that
        // guarantees a Method to cache.
        val method = NavArgs::class.java.methods.firstOrNull() ?: Any::class.java.getMethod("toString")
        // This entry stays in the process-wide map after the test, because NavArgsMethodCache is
        // an object.
        NavArgsMethodCache.methodMap[NavArgs::class] = method
        assertSame(method, NavArgsMethodCache.methodMap[NavArgs::class])
        assertFalse(NavArgsMethodCache.methodSignature.isEmpty())
    }
}
