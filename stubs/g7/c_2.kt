// Stand-in (see k3/b_2.kt): holds the analytics component once it is available.
package g7

import java.util.concurrent.atomic.AtomicReference

class c_2 {
    val b = AtomicReference<n6.a_2>()
}
