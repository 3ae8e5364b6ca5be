// Stand-in (see k3/b_2.kt): a finished task and the continuation that reads it.
package d5

fun interface a_2<T, R> {
    fun c(task: i_2<T>): R
}

interface i_2<T> {
    /** Whether the task succeeded. */
    fun o(): Boolean

    /** The task's result. */
    fun l(): T

    /** The task's failure, if any. */
    fun k(): Exception?
}
