// Stand-in (see k3/b_2.kt): a transport context, named by its backend and priority.
package e3

data class h_2(val a: String, val b: Int)
