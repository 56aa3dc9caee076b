package com.obdazo.ims

import common.AppContextHolder
import ae.ComponentManager
import android.app.Application
import android.content.Intent
import android.content.res.Resources
import android.database.Cursor
import android.util.Log
import app.session.RemoteConfigSettings
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import com.google.android.gms.tasks.Tasks
import app.viewmodel.di.ApplicationContextModule
import com.gymindia.partner.R
import com.obdazo.ims.features.notification.NotificationDialogActivity
import com.obdazo.ims.model.Logger
import app.notification.NotificationItem
import app.notification.NotificationRepository
import ee.FontSettings
import app.components.SqlQuery
import app.components.TaskContinuation
import app.ui2.SettingsCallable
import h9.CoreApp
import jb.SettingsBuilder
import app.session.RemoteConfigs
import velrerix.ConfigValues
import java.io.IOException
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import q9.CrashReporter
import ta.ValueHolder
import app.viewmodel.di.ActivityScopedImpl
import app.viewmodel.di.FragmentComponentBase
import yd.ComponentManagerImp

class GymApp  : Application(), LifecycleObserver, Thread.UncaughtExceptionHandler,
ComponentManager {

    val componentManager = ComponentManagerImp(ApplicationContextModule(this))

    private lateinit var dbRepository: NotificationRepository
    var uncaughtExceptionHandler: Thread.UncaughtExceptionHandler? = null
    var inForeground: Boolean = false


    private var notifyOnForeground: Boolean = false


    fun showUnreadAlerts(show: Boolean) {
        if(show){
            notifyOnForeground = show
            val notificationDao = dbRepository.notificationDao
            val query = SqlQuery.acquire(1, "SELECT * FROM notification WHERE type=? AND read=0")
            query.bindString(1, "ALERT")
            val database = notificationDao.database
            database.assertNotSuspendingTransaction()
            val cursor: Cursor = database.query(query)
            val alerts: ArrayList<NotificationItem> = try {
                val idIndex = cursor.getColumnIndexOrThrow("id")
                val titleIndex = cursor.getColumnIndexOrThrow("title")
                val bodyIndex = cursor.getColumnIndexOrThrow("body")
                val typeIndex = cursor.getColumnIndexOrThrow("type")
                val extraIndex = cursor.getColumnIndexOrThrow("extra")
                val timestampIndex = cursor.getColumnIndexOrThrow("timestamp")
                val readIndex = cursor.getColumnIndexOrThrow("read")
                val list = ArrayList<NotificationItem>(cursor.count)
                while (cursor.moveToNext()) {
                    val item = NotificationItem()
                    item.id = if (cursor.isNull(idIndex)) null else cursor.getInt(idIndex)
                    item.title = if (cursor.isNull(titleIndex)) null else cursor.getString(titleIndex)
                    item.body = if (cursor.isNull(bodyIndex)) null else cursor.getString(bodyIndex)
                    item.type = if (cursor.isNull(typeIndex)) null else cursor.getString(typeIndex)
                    item.chatJson = if (cursor.isNull(extraIndex)) null else cursor.getString(extraIndex)
                    item.time = cursor.getLong(timestampIndex)
                    item.read = cursor.getInt(readIndex) != 0
                    list.add(item)
                }
                list
            } finally {
                cursor.close()
                query.release()
            }
            if (alerts.isNotEmpty()) {
                val defaultValue = NotificationDialogActivity.defaultValue
                val intent = Intent(this, NotificationDialogActivity::class.java).putExtra(
                    "data_list", alerts)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            }
        }
    }

    fun initDependencies() {
        val fragmentComponent = getComponent() as FragmentComponentBase
        val activityScoped = fragmentComponent as ActivityScopedImpl
        activityScoped.prepare()
        dbRepository = activityScoped.notificationRepository()
        super.onCreate()

    }

    override fun getComponent(): Any {
        return componentManager.getComponent()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackground() {
        inForeground = false
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForeground() {
        inForeground = true
        showUnreadAlerts(notifyOnForeground)
    }

    override fun onCreate() {

        initDependencies()
        AppContextHolder.appContext = this

        // Observe process-wide foreground and background changes
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        uncaughtExceptionHandler=Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)

        // Re-apply the shared display settings; gravity 49 is top and horizontally centered
        val typeface = FontSettings.typeface
        val textSize = FontSettings.textSize
        val tintIcon = FontSettings.tintIcon
        val xOffset = FontSettings.xOffset
        val yOffset = FontSettings.yOffset
        FontSettings.typeface = typeface
        FontSettings.textSize = textSize
        FontSettings.tintIcon = tintIcon
        FontSettings.allowQueue = true
        FontSettings.gravity = 49
        FontSettings.xOffset = xOffset
        FontSettings.yOffset = yOffset
        FontSettings.isRtl = false

        val remoteConfig = RemoteConfigs.remoteConfig
        val settingsBuilder = SettingsBuilder()
        RemoteConfigSettingsBlock.d.invoke(settingsBuilder)
        val settings = RemoteConfigSettings(settingsBuilder)

        // Read the bundled remote config defaults
        val context = remoteConfig.context
        val defaults = HashMap<String, String>()
        try {
            val resources: Resources? = context.resources
            if (resources == null) {
                Log.e("FirebaseRemoteConfig",
                    "Could not find the resources of the current context while trying to set defaults from an XML.")
            } else {
                val xml: XmlPullParser = resources.getXml(R.xml.remote_config_defaults)
                var eventType = xml.eventType
                var tagName: String? = null
                var key: String? = null
                var value: String? = null
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        tagName = xml.name
                    } else if (eventType == XmlPullParser.END_TAG) {
                        if (xml.name == "entry") {
                            if (key != null && value != null) {
                                defaults[key] = value
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                    "An entry in the defaults XML has an invalid key and/or value tag.")
                            }
                            key = null
                            value = null
                        }
                        tagName = null
                    } else if (eventType == XmlPullParser.TEXT && tagName != null) {
                        when (tagName) {
                            "key" -> key = xml.text
                            "value" -> value = xml.text
                            else -> Log.w("FirebaseRemoteConfig",
                                "Encountered an unexpected tag while parsing the defaults XML.")
                        }
                    }
                    eventType = xml.next()
                }
            }
        } catch (e: XmlPullParserException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        } catch (e: IOException) {
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", e)
        }

        val container: ConfigValues? = try {
            val defaultFetchTime = ConfigValues.defaultFetchTime
            val builder = ValueHolder(22)
            builder.configs = JSONObject(defaults)
            ConfigValues(builder.configs as JSONObject?, builder.fetchTime as Date?,
                builder.entries as JSONArray?, builder.metadata as JSONObject?)
        } catch (e: JSONException) {
            Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e)
            Tasks.forResult(null)
            null
        }
        if (container != null) {
            remoteConfig.defaultsCache.put(container).onSuccessTask(TaskContinuation(7))
        }

        Tasks.call(remoteConfig.executor, SettingsCallable(2, remoteConfig, settings))
        remoteConfig.fetchAndActivate()
    }

    override fun uncaughtException(t: Thread, e: Throwable) {
        try {
            val crashReporter = CoreApp.getInstance().get(CrashReporter::class.java) as CrashReporter?
                ?: throw NullPointerException("FirebaseCrashlytics component is not present.")
            crashReporter.recordException(e)
            Logger.error("IM-Sol", "App crashed")
            uncaughtExceptionHandler?.uncaughtException(t, e)
        } finally {
            Runtime.getRuntime().exit(0)
        }
    }
}
