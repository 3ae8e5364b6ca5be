// Stand-in (see k3/b_2.kt): the crash reporter and the registrar of its listeners.
package k7

class l0_2 {
    interface b_2
}
