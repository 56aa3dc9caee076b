package app.notification

import android.content.ContentValues
import android.database.Cursor
import app.components.SqlQuery
import app.components.LocalDatabase

/** Reads and writes the stored notifications. */
class NotificationDao(val database: LocalDatabase) {

    /** Stores [item]; an item that is already stored (same id) is replaced, e.g. when marked read. */
    fun insert(item: NotificationItem): Long =
        database.writableDatabase.insertWithOnConflict("notification", null, values(item), android.database.sqlite.SQLiteDatabase.CONFLICT_REPLACE)

    fun update(item: NotificationItem): Int =
        database.writableDatabase.update("notification", values(item), "id=?", arrayOf(item.id.toString()))

    fun unreadCount(): Int {
        val cursor = database.query(SqlQuery.acquire(0, "SELECT COUNT(*) FROM notification WHERE read=0"))
        return cursor.use { if (it.moveToFirst()) it.getInt(0) else 0 }
    }

    fun recentNotifications(): List<NotificationItem> {
        val cursor = database.query(SqlQuery.acquire(0, "SELECT * FROM notification ORDER BY timestamp DESC LIMIT 100"))
        return cursor.use { c -> generateSequence { if (c.moveToNext()) read(c) else null }.toList() }
    }

    private fun read(c: Cursor) = NotificationItem(
        c.getInt(c.getColumnIndexOrThrow("id")),
        c.getString(c.getColumnIndexOrThrow("title")),
        c.getString(c.getColumnIndexOrThrow("body")),
        c.getString(c.getColumnIndexOrThrow("type")),
        c.getString(c.getColumnIndexOrThrow("extra")),
        c.getLong(c.getColumnIndexOrThrow("timestamp")),
        c.getInt(c.getColumnIndexOrThrow("read")) != 0
    )

    private fun values(item: NotificationItem) = ContentValues().apply {
        item.id?.let { put("id", it) }
        put("title", item.title)
        put("body", item.body)
        put("type", item.type)
        put("extra", item.chatJson)
        put("timestamp", item.time)
        put("read", if (item.read) 1 else 0)
    }
}
