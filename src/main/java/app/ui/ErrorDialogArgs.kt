/*
 * Holds the navigation argument "message". fromBundle throws IllegalArgumentException when the key
 * is missing, but a key present with a null value yields a null message.
 */
package app.ui

import android.os.Bundle
import androidx.navigation.NavArgs

data class ErrorDialogArgs(val message: String?) : NavArgs {

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): ErrorDialogArgs {
            bundle.classLoader = ErrorDialogArgs::class.java.classLoader
            return if (bundle.containsKey("message")) {
                val value = bundle.getString("message")
                ErrorDialogArgs(value)
            } else {
                throw IllegalArgumentException("Required argument \"message\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
