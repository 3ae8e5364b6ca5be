// Stand-in (see k3/b_2.kt): a component that takes a listener registration.
package n6

fun interface a_2 {
    fun a(registration: j3.i_2)
}
