package persistence

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/** The SQLite store of events waiting to be uploaded. */
class EventStore(private val helper: SQLiteOpenHelper) {
    fun getDb(): SQLiteDatabase = helper.writableDatabase

    companion object {
        /** The ids as an SQL list, e.g. "(1,2,3)"; each id must be a number, so no text reaches the SQL. */
        fun toIdList(ids: Iterable<*>): String =
            ids.joinToString(",", "(", ")") { (it as Number).toLong().toString() }
    }
}
