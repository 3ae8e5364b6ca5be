/*
 * Single-method interface for a one-argument call, implementable by a lambda.
 */
package app.function

/**
 * 引数1個の関数
 */
fun interface Function1<in P1, out R> : Function<R> {
    operator fun invoke(p1: P1): R
}
