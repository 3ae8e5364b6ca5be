package app.callback

import e3.h_2

/**
 * Schedules the upload of every transport context that has events waiting.
 */
class k_2(val b: a_2, val c: b_2) {
    /** The contexts with events waiting. */
    fun interface a_2 {
        fun l(): Iterable<h_2>
    }

    /** Schedules one context's upload, with its attempt number. */
    fun interface b_2 {
        fun a(context: h_2, attempt: Int)
    }
}
