/*
 * Holds the navigation argument "num" and rebuilds it from a Bundle: fromBundle sets the bundle's
 * class loader, then reads the int, and throws IllegalArgumentException when the key is absent.
 */
package app.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

data class DetailFragmentArgs(val num: Int) : NavArgs {

    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): DetailFragmentArgs {
            bundle.classLoader = DetailFragmentArgs::class.java.classLoader
            return if (bundle.containsKey("num")) {
                val value = bundle.getInt("num")
                DetailFragmentArgs(value)
            } else {
                throw IllegalArgumentException("Required argument \"num\" is missing and does not have an android:defaultValue")
            }
        }
    }
}
