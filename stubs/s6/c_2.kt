// Stand-in (see k3/b_2.kt): holds the native component once it is available.
package s6

import java.util.concurrent.atomic.AtomicReference

class c_2 {
    val b = AtomicReference<a_2>()
}

interface a_2
