/*
 * Single-method interface for a two-argument call, implementable by a lambda.
 */
package app.function

/**
 * 引数２個の関数
 */
fun interface Function2<in P1, in P2, out R> : Function<R> {
    operator fun invoke(p1: P1, p2: P2): R
}
