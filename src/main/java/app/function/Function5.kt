package app.function

/**
 * 引数５個の関数
 */
interface Function5<in P1, in P2, in P3, in P4, in P5, out R> : Function<R>
