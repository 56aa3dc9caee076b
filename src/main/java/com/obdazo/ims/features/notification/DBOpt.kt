/*
 * Declares an abstract local database that exposes a NotificationDao, plus a shared instance slot
 * and its lock.
 */
package com.obdazo.ims.features.notification

import app.components.LocalDatabase
import app.notification.NotificationDao

abstract class DBOpt : LocalDatabase() {

    companion object {

        var instance: DBOpt? = null

        /** Guards the creation of instance. */
        val lock = Any()

    }

    abstract fun getDatabase(): NotificationDao

}
