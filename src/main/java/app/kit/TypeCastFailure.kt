package app.kit

/**
 * Thrown when a cast to an incompatible type fails.
 */
open class TypeCastFailure(message: String) : ClassCastException(message)
