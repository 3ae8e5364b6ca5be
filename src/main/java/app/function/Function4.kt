package app.function

/**
 * 引数４個の関数
 */
interface Function4<in P1, in P2, in P3, in P4, out R> : Function<R>
