// Stand-ins (see k3/b_2.kt): the crash report core with its report folders, and an enqueued report.
package v6

class j0_2(val b: a7.e_2)

class y_2(private val sessionId: String) {
    fun b() = sessionId
}
