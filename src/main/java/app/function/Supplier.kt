/*
 * Single-method interface returning a value without arguments, implementable by lambdas.
 */
package app.function

/**
 * 引数なしで値を返す関数
 */
fun interface Supplier<R> : Function<R> {
    fun get(): R
}
