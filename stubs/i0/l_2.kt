// Stand-in (see k3/b_2.kt): cursor functions for the event store.
package i0

import android.database.Cursor
import app.data.p_2

object l_2 {
    /** True when the cursor has a row. */
    @JvmField
    val p = p_2.b_2<Cursor, Boolean> { it.moveToNext() }
}
