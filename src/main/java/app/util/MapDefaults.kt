package app.util

object MapDefaults {
    /** The stored search with no condition: searching with it shows every tsumu. */
    @JvmField
    val DEFAULT_PARAMS: Map<String, String> = emptyMap()
}
