package app.components

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

/**
 * The app's local SQLite database: it opens (and creates) the file with the given schema and runs
 * the queries of its DAOs.
 */
abstract class LocalDatabase {
    private var helper: SQLiteOpenHelper? = null

    /** Opens the named database; createSql builds the schema the first time. */
    fun open(context: Context, name: String, version: Int, createSql: List<String>) {
        helper = object : SQLiteOpenHelper(context, name, null, version) {
            override fun onCreate(db: SQLiteDatabase) = createSql.forEach { db.execSQL(it) }

            // Destructive, as the builder asks: the notification store is a cache of pushed messages.
            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)
            override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = recreate(db)

            private fun recreate(db: SQLiteDatabase) {
                val c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'", null)
                c.use { while (it.moveToNext()) db.execSQL("DROP TABLE IF EXISTS \"" + it.getString(0) + "\"") }
                onCreate(db)
            }
        }
    }

    val writableDatabase: SQLiteDatabase get() = helper!!.writableDatabase

    fun query(query: SqlQuery): Cursor = writableDatabase.rawQuery(query.sql, query.args())

    /** Queries here run on the calling thread; there is no suspending transaction to check. */
    fun assertNotSuspendingTransaction() {}

    /** Removes every row of every table. */
    fun clearAllTables() {
        val db = writableDatabase
        val c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite_%' AND name NOT LIKE 'android_%'", null)
        c.use { while (it.moveToNext()) db.execSQL("DELETE FROM \"" + it.getString(0) + "\"") }
    }

    fun clearData() = clearAllTables()

    fun clear() = clearAllTables()
}
