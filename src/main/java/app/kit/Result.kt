package app.kit

import java.io.Serializable

class Result<T> : Serializable {

    companion object
    {
        // Non-null only for a Failure; null or any other value yields null.
        fun exceptionOrNull(value: Any?): Throwable? =
            when (value) {
                is Result.Failure -> value.exception
                else -> null
            }
    }
    /**
     * This class represents a failure of the computation.
     * It contains an instance of [Throwable] that describes the failure.
     */
    class Failure(
        @JvmField
        val exception: Throwable
    ) : Serializable {
        /**
         * Failures are equal when their exceptions are equal, consistent with hashCode.
         */
        override fun equals(other: Any?): Boolean = other is Result.Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"

    }

}
