package app.data

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import e3.h_2

/**
 * The event store: transport contexts and the events queued for them.
 */
class p_2(context: Context?, name: String?) : SQLiteOpenHelper(context, name, null, 1) {

    fun interface b_2<T, U> {
        fun a(input: T): U
    }

    /** One event's metadata entry. */
    data class c_2(val name: String?, val value: String?, val extra: Any?)

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE transport_contexts (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL)")
        db.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, context_id INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun c(): SQLiteDatabase = writableDatabase

    /** The id of a transport context, or null when it is not stored. */
    fun g(db: SQLiteDatabase, context: h_2): Long? = k(
        db.rawQuery(
            "SELECT _id FROM transport_contexts WHERE backend_name = ? AND priority = ?",
            arrayOf(context.a, context.b.toString())
        )
    ) { if (it.moveToNext()) it.getLong(0) else null }

    companion object {
        /** Applies the function to the cursor, then closes it. */
        @JvmStatic
        fun <T> k(cursor: Cursor, function: b_2<Cursor, T>): T = cursor.use { function.a(it) }
    }
}
