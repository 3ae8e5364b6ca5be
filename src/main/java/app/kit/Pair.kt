/*
 * Holds two values as a serializable pair whose equality and hash follow both values.
 */
package app.kit

import java.io.Serializable

class Pair<out A, out B>(
    val first: A,
    val second: B
) : Serializable {

    /**
     * Returns string representation of the [Pair] including its [first] and [second] values.
     */
    override fun toString(): String = "($first, $second)"

    override fun equals(other: Any?): Boolean {
        if (this === other) { return true }
        if (other !is app.kit.Pair<*, *>) { return false }
        if (first != other.first) {
            return false
        }
        if (second != other.second) {
            return false
        }
        return true
    }

    /**
     * Combines both hashes as 31 times the first plus the second, with null counted as 0, so
     * hashes 1 and 2 give 33.
     */
    override fun hashCode(): Int {
        var result = first?.hashCode() ?: 0
        result = 31 * result + (second?.hashCode() ?: 0)
        return result
    }
}
