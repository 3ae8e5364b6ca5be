package app.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.util.PriorityMapping

/**
 * The event store: transport contexts and the events queued for them.
 */
class SQLiteEventStore(context: Context?, name: String?) : SQLiteOpenHelper(context, name, null, 1) {

    fun interface Function<T, U> {
        fun apply(input: T): U
    }

    /** One event's metadata entry. */
    data class Metadata(val key: String?, val value: String?)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getDb(): SQLiteDatabase = writableDatabase

    /** The id of a transport context, or null when it is not stored. */
    fun getTransportContextId(db: SQLiteDatabase, context: TransportContext): Long? = tryWithCursor(
        db.rawQuery(
            "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
            arrayOf(context.backendName, PriorityMapping.toInt(context.priority).toString())
        )
    ) { if (it.moveToNext()) it.getLong(0) else null }

    companion object {
        /** Applies the function to the cursor, then closes it. */
        @JvmStatic
        fun <T> tryWithCursor(cursor: Cursor, function: Function<Cursor, T>): T = cursor.use { function.apply(it) }
    }
}
