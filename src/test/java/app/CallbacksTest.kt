package app

import android.database.MatrixCursor
import androidx.navigation.NavArgs
import androidx.navigation.f_2
import app.callback.TransparentCallback
import app.callback.k_2
import app.data.DetailCallback
import app.data.p_2
import e3.h_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.nio.file.Files
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class CallbacksTest {
    private fun <T> task(success: Boolean, result: T) = object : d5.i_2<T> {
        override fun o() = success
        override fun l() = result
        override fun k() = if (success) null else Exception("failed")
    }

    @Test
    fun eventRowsAreGroupedById() {
        val map = mutableMapOf<Long, MutableSet<p_2.c_2>>()
        val cursor = MatrixCursor(arrayOf("id", "name", "value")).apply {
            addRow(arrayOf(1L, "a", "x")); addRow(arrayOf(2L, "b", "y")); addRow(arrayOf(1L, "c", "z"))
        }
        TransparentCallback(map).a(cursor)
        assertEquals(setOf(p_2.c_2("a", "x", null), p_2.c_2("c", "z", null)), map[1L])
        assertEquals(1, map[2L]!!.size)
    }

    @Test
    fun sectionsAndSchedulingRun() {
        assertEquals("done", TransparentCallback(j3.c_2 { "done" }).b())
        val scheduled = mutableListOf<Pair<h_2, Int>>()
        TransparentCallback(k_2({ listOf(h_2("a", 1), h_2("b", 2)) }, { c, attempt -> scheduled += c to attempt })).b()
        assertEquals(listOf(h_2("a", 1) to 1, h_2("b", 2) to 1), scheduled)
    }

    @Test
    fun enqueuedReportFilesAreDeleted() {
        val dirs = (1..3).map { Files.createTempDirectory("reports").toFile() }
        val files = dirs.map { File(it, "s1_report").apply { writeText("r") } } + File(dirs[0], "s2_report").apply { writeText("r") }
        val core = v6.j0_2(a7.e_2(dirs[0], dirs[1], dirs[2]))
        assertEquals(false, TransparentCallback(core).c(task(false, null)))
        assertTrue(files.all { it.exists() })
        assertEquals(true, TransparentCallback(core).c(task(true, v6.y_2("s1"))))
        assertEquals(listOf(false, false, false, true), files.map { it.exists() })
    }

    @Test
    fun deferredHandlersTakeTheirComponents() {
        val proxy = s6.c_2()
        val native = object : s6.a_2 {}
        TransparentCallback(proxy).e { native }
        assertSame(native, proxy.b.get())
        val registrar = g7.c_2()
        val analytics = n6.a_2 {}
        TransparentCallback(registrar).e { analytics }
        assertSame(analytics, registrar.b.get())
        val seen = mutableListOf<String>()
        DetailCallback(b8.a_2.a_3<Any?> { seen += "first" }, b8.a_2.a_3<Any?> { seen += "second" }).e { null }
        assertEquals(listOf("first", "second"), seen)
        val registrations = mutableListOf<j3.i_2>()
        val executor = Executors.newSingleThreadExecutor()
        DetailCallback(executor, object : k7.l0_2.b_2 {}).e { n6.a_2 { registrations += it } }
        assertSame(executor, registrations.single().executor)
    }

    @Test
    fun eventsContextQuery() {
        val store = p_2(RuntimeEnvironment.getApplication(), null)
        val db = store.c()
        db.execSQL("INSERT INTO transport_contexts (_id, backend_name, priority) VALUES (7, 'cct', 1), (8, 'cct', 2)")
        db.execSQL("INSERT INTO events (context_id) VALUES (7)")
        fun hasEvents(context: h_2) = DetailCallback(store, context).a(db)
        assertEquals(true, hasEvents(h_2("cct", 1)))
        assertEquals(false, hasEvents(h_2("cct", 2)))
        assertEquals(false, hasEvents(h_2("other", 1)))
    }

    @Test
    fun navArgsMethodCacheIsShared() {
        val method = NavArgs::class.java.methods.firstOrNull() ?: Any::class.java.getMethod("toString")
        f_2.b[NavArgs::class] = method
        assertSame(method, f_2.b[NavArgs::class])
        assertFalse(f_2.a.isEmpty())
    }
}
