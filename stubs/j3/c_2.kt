// Stand-ins (see k3/b_2.kt): a section of work, and a listener registration on an executor.
package j3

import java.util.concurrent.ExecutorService

fun interface c_2 {
    fun b(): Any?
}

class i_2(val executor: ExecutorService, val registrar: k7.l0_2.b_2)
