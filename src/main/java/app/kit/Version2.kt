/*
 * Models a three-part version packed into one integer code, which alone drives ordering, equality
 * and hashing.
 */
package app.kit

/**
 * A version made of major, minor and patch components, each in 0..255.
 */
class Version2(val major: Int, val minor: Int, val patch: Int) : Comparable<Version2> {
    val code: Int

    init {
        require(major in 0..255 && minor in 0..255 && patch in 0..255) { "Version components are out of range: $major.$minor.$patch" }
        // Puts major in bits 16 and up, minor in bits 8 to 15 and patch in bits 0 to 7, so 1.6.0
        // gives 65536 + 1536 = 67072.
        code = (major shl 16) + (minor shl 8) + patch
    }

    override fun compareTo(other: Version2): Int {
        return code - other.code
    }

    override fun equals(other: Any?): Boolean {
        return this === other || other is Version2 && code == other.code
    }

    override fun hashCode(): Int {
        return code
    }

    override fun toString(): String {
        return "$major.$minor.$patch"
    }

    companion object {
        val CURRENT = Version2(1, 6, 0)
    }
}
