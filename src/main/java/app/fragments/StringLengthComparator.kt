/*
 * Orders strings by length only, so "ab" and "xy" compare equal.
 */
package app.fragments

internal class StringLengthComparator<T> :
    Comparator<String> {
    override fun compare(
        s1: String,
        s2: String
    ): Int {
        return s1.length.compareTo(s2.length)
    }
}
