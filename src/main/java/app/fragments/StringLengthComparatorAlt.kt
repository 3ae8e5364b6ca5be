/*
 * Orders strings by length alone, shorter first: "a" before "abc".
 */
package app.fragments

internal class StringLengthComparatorAlt<T> :
    Comparator<String> {
    override fun compare(
        s1: String,
        s2: String
    ): Int {
        return s1.length.compareTo(s2.length)
    }
}
