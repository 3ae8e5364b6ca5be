package androidx.navigation

import android.os.Bundle
import java.lang.reflect.Method

/**
 * A single shared instance, so the lookup cache is process-wide.
 */
object f_2  {

    // Parameter types for a reflective lookup of a method taking a Bundle
    val a = arrayOf(Bundle::class.java)

    // Methods already found by reflection, per class
    val b: o.a_2<p9.a_2<out d_2>, Method> = o.a_2()


}
