/*
 * Mirrors how a coroutine Job ended onto the ResolvableFuture inside a JobFuture.
 */
package app.future

import app.function.Function1
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

/**
 * Jobの完了をFutureに反映するハンドラ。
 */
class FutureCompletionHandler
/**
 * コンストラクタ
 *
 * @param future 完了を反映するFuture
 */(val future: JobFuture<Any?>) : Lambda<Unit>(1), Function1<Throwable?, Unit> {
    override fun invoke(th: Throwable?) {
        // Normal completion only checks that the future is already done.
        if (th == null) {
            require(future.underlying.isDone)
            return
        }
        // Cancellation cancels the future with interruption allowed. Any other failure sets the
        // exception's cause on the future, or the exception itself when there is no cause.
        if (th is CancellationException) {
            future.underlying.cancel(true)
        } else {
            future.underlying.setException(
                th.cause ?: th
            )
        }
    }
}
