package app.function

/**
 * 引数３個の関数
 */
interface Function3<in P1, in P2, in P3, out R> : Function<R>
