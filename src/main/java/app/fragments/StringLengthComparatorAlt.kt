package app.fragments

import kotlin.jvm.internal.Intrinsics

/**
 * Compares by length alone; two different strings of equal length tie at 0.
 */
internal class StringLengthComparatorAlt<T> :
    Comparator<String> {
    override fun compare(
        s1: String,
        s2: String
    ): Int {
        return Intrinsics.compare(s1.length, s2.length)
    }
}
