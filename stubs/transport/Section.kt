// Stand-in (see CursorFunctions.kt): a section of work run while the transport's guard is held.
package transport

fun interface Section {
    fun run(): Any?
}
