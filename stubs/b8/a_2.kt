// Stand-in (see k3/b_2.kt): a value that becomes available later, and its handler.
package b8

class a_2 {
    fun interface a_3<T> {
        fun e(provider: b_2<T>)
    }
}

fun interface b_2<T> {
    fun get(): T
}
