// Stand-in for a piece of the outside transport library that no registry serves in a usable form:
// cursor functions for the event store.
package transport

import android.database.Cursor
import app.data.SQLiteEventStore

object CursorFunctions {
    /** True when the cursor has a row. */
    @JvmField
    val HAS_ROW = SQLiteEventStore.Function<Cursor, Boolean> { it.moveToNext() }
}
