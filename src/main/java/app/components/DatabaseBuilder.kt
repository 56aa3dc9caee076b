/*
 * Each build call returns a new DBOptImpl made from the context given at construction.
 */
package app.components

import android.content.Context
import com.obdazo.ims.features.notification.DBOptImpl

/** Builds the app's notification database. */
class DatabaseBuilder(private val context: Context) {
    var allowMainThreadQueries = false
    var requireMigration = true
    var allowDestructiveMigrationOnDowngrade = false

    fun build(): Any = DBOptImpl(context)
}
