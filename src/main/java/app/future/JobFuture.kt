/*
 * Wraps a coroutine Job as a ListenableFuture: a completion handler registered at construction
 * resolves the underlying ResolvableFuture when the job ends, and every Future method delegates to
 * that future. Cancelling this object cancels only the future, not the job.
 */
package app.future

import androidx.concurrent.futures.ResolvableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.Job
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
    val job: Job,
    val underlying: ResolvableFuture<R> = ResolvableFuture.create()
) : ListenableFuture<R> {
    /**
     * The handler is registered with onCancelling false, so it runs only once the job has fully
     * completed. invokeImmediately is true, so a job that has already finished triggers the
     * handler at once.
     */
    init {
        @OptIn(InternalCoroutinesApi::class)
        job.invokeOnCompletion(
            false,
            true,
            FutureCompletionHandler(this as JobFuture<Any?>)::invoke
        )
    }

    override fun isDone() = underlying.isDone

    // 本体が内部的に保持している処理状態でキャンセル状態を判定
    override fun isCancelled() = underlying.isCancelled

    override fun cancel(mayInterruptIfRunning: Boolean) =
        underlying.cancel(mayInterruptIfRunning)

    override fun addListener(listener: Runnable, executor: Executor) =
        underlying.addListener(listener, executor)

    @Throws(InterruptedException::class)
    override fun get(): R = underlying.get()

    @Throws(InterruptedException::class, TimeoutException::class)
    override fun get(time: Long, unit: TimeUnit): R = underlying.get(time, unit)

}
