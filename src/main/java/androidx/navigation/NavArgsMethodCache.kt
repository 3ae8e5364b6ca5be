package androidx.navigation

import android.os.Bundle
import androidx.collection.ArrayMap
import java.lang.reflect.Method
import kotlin.reflect.KClass

/**
 * A single shared instance, so the lookup cache is process-wide.
 */
object NavArgsMethodCache {

    // Parameter types for a reflective lookup of a method taking a Bundle
    val methodSignature = arrayOf(Bundle::class.java)

    // Methods already found by reflection, per class
    val methodMap: ArrayMap<KClass<out NavArgs>, Method> = ArrayMap()


}
