/*
 * Checks, under Robolectric, several small pieces. These are the JSON encoder config and fallback
 * encoder, reading a file record from JSON, JobFuture's mirroring of a coroutine job, worker
 * thread naming and the shared pool, and the function interfaces. Encoders write into Collect,
 * which records each added value in order, so results can be compared as one list.
 */
package app

import android.util.JsonReader
import app.file.FileAttachment
import app.file.json.FileRecordReader
import app.function.Function1
import app.function.Supplier
import app.future.JobFuture
import app.json.encode.FallbackEncoder
import app.json.encode.JsonEncoderConfig
import com.google.firebase.encoders.EncodingException
import com.google.firebase.encoders.ValueEncoder
import com.google.firebase.encoders.ValueEncoderContext
import app.worker.StaticInitTask
import app.worker.WorkerThreadFactory
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Job
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.StringReader
import java.util.Date
import java.util.concurrent.ExecutionException
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class EncodingAndWorkersTest {
    /**
     * Every add overload appends its argument and returns itself for chaining, so values keeps the
     * exact order of what an encoder wrote.
     */
    private class Collect : ValueEncoderContext {
        val values = mutableListOf<Any?>()
        override fun add(value: String?) = apply { values += value }
        override fun add(value: Boolean) = apply { values += value }
        override fun add(value: Int) = apply { values += value }
        override fun add(value: Long) = apply { values += value }
        override fun add(value: Float) = apply { values += value }
        override fun add(value: Double) = apply { values += value }
        override fun add(value: ByteArray) = apply { values += value }
    }

    @Test
    fun encoderConfigWritesStringsBooleansAndUtcDates() {
        val config = JsonEncoderConfig()
        val out = Collect()
        @Suppress("UNCHECKED_CAST")
        fun encode(value: Any) = (config.valueEncoders[value.javaClass] as ValueEncoder<Any>).encode(value, out)
        encode("a")
        encode(true)
        // Date(0) is the epoch. The expected text shows dates are written in UTC with milliseconds
        // and a Z suffix.
        encode(Date(0))
        assertEquals(listOf("a", true, "1970-01-01T00:00:00.000Z"), out.values)
        // After String is registered as an object encoder, the next assertion expects it in
        // objectEncoders and gone from valueEncoders.
        config.registerEncoder(String::class.java, FallbackEncoder.instance)
        assertEquals(listOf<Any?>(FallbackEncoder.instance, null), listOf<Any?>(config.objectEncoders[String::class.java], config.valueEncoders[String::class.java]))
        // The context can be null because the fallback throws before writing. Its message names
        // the value's full class.
        val error = assertThrows(EncodingException::class.java) { FallbackEncoder.instance.encode(AtomicInteger(), null) }
        assertEquals("Couldn't find encoder for type java.util.concurrent.atomic.AtomicInteger", error.message)
    }

    private fun read(json: String) = FileRecordReader.instance.read(JsonReader(StringReader(json)))

    @Test
    fun fileRecordsAreReadOrNamedMissing() {
        // The unknown "x" field is skipped, and the contents string comes back as exactly the
        // bytes the test expects.
        val file = read("""{"x": [1], "filename": "a.txt", "contents": "aGk="}""") as FileAttachment
        assertEquals("a.txt", file.filename)
        assertArrayEquals("hi".toByteArray(), file.contents)
        // An empty object fails with one message that lists every missing property, filename
        // before contents.
        val error = assertThrows(IllegalStateException::class.java) { read("{}") }
        assertEquals("Missing required properties: filename contents", error.message)
    }

    @Test
    fun jobFutureMirrorsTheJob() {
        val done = CompletableDeferred<Unit>()
        val future = JobFuture<String>(done)
        // The value is set on underlying before the job completes, and get returns it afterwards.
        future.underlying.set("ok")
        done.complete(Unit)
        assertEquals("ok", future.get())
        val cancelled = JobFuture<String>(Job().apply { cancel() })
        assertTrue(cancelled.isCancelled && cancelled.isDone)
        // The job fails with a RuntimeException wrapping an IllegalStateException. The test
        // expects get's ExecutionException to carry the inner cause, not the outer exception.
        val failed = CompletableDeferred<Unit>().apply { completeExceptionally(RuntimeException("outer", IllegalStateException("cause"))) }
        val error = assertThrows(ExecutionException::class.java) { JobFuture<String>(failed).get() }
        assertTrue(error.cause is IllegalStateException)
    }

    @Test
    fun workersAreNamedDaemonsOfTheSharedPool() {
        // A fresh counter numbers threads from 1, so the first name ends in -worker-1.
        val thread = WorkerThreadFactory(AtomicInteger()).newThread {}
        assertEquals("CommonPool-worker-1", thread.name)
        assertTrue(thread.isDaemon)
        StaticInitTask.INSTANCE.run()
        // The task reduces its thread's name step by step: CommonPool-worker-3 becomes CommonPool,
        // then commonpool, then pool. So the check passes only when the shared executor runs tasks
        // on threads named like the factory's.
        assertEquals("pool", app.worker.SharedPool.INSTANCE.executor.submit<String> { Thread.currentThread().name.substringBefore("-worker").lowercase().replace("common", "") }.get())
    }

    @Test
    fun functionsTakeLambdas() {
        val twice = Function1<Int, Int> { it * 2 }
        val answer = Supplier { 42 }
        // answer gives 42, which is halved to 21 and doubled back to 42 by twice.
        assertEquals(42, twice(answer.get() / 2))
    }
}
