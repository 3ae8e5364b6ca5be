// Stand-ins for outside library pieces that no registry serves under these names; each holds only
// the members the app's callbacks call.
package k3

/** Runs a piece of work while holding a guard. */
class b_2 {
    fun interface a_2<T> {
        fun b(): T
    }
}
