package com.obdazo.ims.features.notification

import android.content.Context
import app.notification.NotificationDao

/** The notification database: one table, notification(id, title, body, type, extra, timestamp, read). */
class DBOptImpl(context: Context) : DBOpt() {
    private val dao = NotificationDao(this)

    init {
        open(context, "gym_notification.db", 1, listOf(
            "CREATE TABLE IF NOT EXISTS notification (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, " +
                "body TEXT, type TEXT, extra TEXT, timestamp INTEGER NOT NULL, read INTEGER NOT NULL)"))
    }

    override fun getDatabase(): NotificationDao = dao
}
