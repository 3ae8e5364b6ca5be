package app.future

import app.worker.o0_2
import app.worker.t0_2
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

/**
 * JobをFutureに変換するクラス。
 */
@Suppress("MemberVisibilityCanBePrivate", "UNCHECKED_CAST")
class JobFuture<R>
/**
 * コンストラクタ
 *
 * @param job 変換するKotlin仕様のJob
 * @param underlying Futureの実体
 */(
    val job: o0_2,
    val underlying: u1.c_2<R> = u1.c_2<R>()
) : h6.a_2<R> {
    /**
     * The handler is registered at construction, so every outcome of the job is mirrored into
     * underlying.
     */
    init {
        (job as t0_2).t(
            false,
            true,
            FutureCompletionHandler(this as JobFuture<Any?>)
        )
    }

    override fun isDone() = underlying.isDone

    // 本体が内部的に保持している処理状態でキャンセル状態を判定
    override fun isCancelled() = underlying.p is u1.a_2.c_2

    /**
     * This cancels underlying only; job is not touched here.
     */
    override fun cancel(mayInterruptIfRunning: Boolean) =
        underlying.cancel(mayInterruptIfRunning)

    override fun e(listener: Runnable, executor: Executor) =
        underlying.e(listener, executor)

    /**
     * Blocks until the completion handler has completed underlying.
     */
    @Throws(InterruptedException::class)
    override fun get(): R = underlying.get()

    @Throws(InterruptedException::class, TimeoutException::class)
    override fun get(time: Long, unit: TimeUnit): R = underlying.get(time, unit)

}
