package app.fragments

import kotlin.jvm.internal.Intrinsics

/**
 * Orders strings by length only, so different strings of the same length compare as equal.
 */
internal class StringLengthComparator<T> :
    Comparator<String> {
    override fun compare(
        s1: String,
        s2: String
    ): Int {
        return Intrinsics.compare(s1.length, s2.length)
    }
}
