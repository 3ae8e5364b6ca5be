package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * A single shared instance, so the lookup cache is process-wide.
 */
object f_2  {

    // Parameter types for a reflective lookup of a method taking a Bundle
    val a = arrayOf(Bundle::class.java)

    // Methods already found by reflection, per class
    val b: ArrayMap<KClass<out NavArgs>, Method> = ArrayMap()


}
