/*
 * Runs one of many small jobs, picked by an integer code, against a single target object, so one
 * Runnable type can be posted for unrelated screens and services. run() casts the target to the
 * type that its code expects and then either acts inline or calls a private helper; if the code
 * and target do not match, the cast throws a ClassCastException. The two longest paths are the
 * app-indexing session request (code 8) and the conversions upload (code 7). The upload builds
 * event maps through transformEvents, addToAppOrUserData and transformCustomEvents, then sends a
 * batch taken from a shared pending list. The other helpers update views, flags, preferences and
 * timers on their targets.
 */
package androidx.activity

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import chatui.ScrollAction
import com.evrencoskun.tableview.layoutmanager.CellLayoutManager
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.google.protobuf.o1_2
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.features.support.SupportTicketConversationActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.ChatActivity
import com.obdazo.ims.features.user.MobileVerifyActivity
import com.obdazo.ims.features.user.MobileVerifyExistingActivity
import com.obdazo.ims.features.user.UserViewModel
import conversions.ConversionsField
import conversions.ConversionsRequests
import conversions.CustomEventField
import conversions.EventField
import conversions.EventTransformer
import conversions.EventType
import conversions.ParameterField
import conversions.ResponseCallback
import conversions.RestField
import conversions.Section
import app.components.CallbackDispatcher
import dispatch.IndexedObserver
import endicon.ClearIconToggle
import endicon.DropdownToggle
import eventqueue.EventQueue
import eventqueue.QueueReason
import eventqueue.QueueTask
import indexing.IndexingCheck
import indexing.IndexingState
import java.io.BufferedOutputStream
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Locale
import java.util.UUID
import jsonutil.JsonConvert
import loader.LoadTask
import logging.LogPrinter
import messaging.IntentTask
import messaging.PrefsQueue
import network.Requests
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import platform.DeferredTask
import platform.FeatureFlags
import platform.FeatureQuery
import recreate.ActivityRelauncher
import recreate.RelaunchCallbacks
import refresh.RefreshRequest
import screen.Screens
import sdk.ApiRequest
import sdk.DeviceIdLookup
import sdk.LogCategory
import sdk.SdkContext
import sdk.TextEvents
import sheet.SheetFragment
import sync.SyncTask
import tasks.IndexedTask
import updates.UpdateLoop
import viewscan.ViewScanTask
import viewscan.ViewScanner
import workqueue.WorkQueue

/**
 * Both target and actionId are fixed at construction, so every run of one instance repeats the
 * same job, and the same instance can be posted again.
 */
class b_2(val target: Any, val actionId: Int) : Runnable {
    override fun run() {
        // Any code without its own branch falls to else, which casts the target to
        // MobileVerifyExistingActivity.
        when (actionId) {
            0 -> (target as h_2).invalidateOptionsMenu()
            1 -> j_2.b(target as j_2)
            2 -> (target as p_2).b()
            3 -> restartActivity(target as Activity)
            4 -> {
                val dispatcher = target as CallbackDispatcher
                // The flag is cleared and the listener is called inside one monitor on the
                // dispatcher, so other code that synchronizes on the dispatcher sees both as a
                // single step.
                synchronized(dispatcher) { dispatcher.scheduled = false; dispatcher.listener.onDispatch() }
            }
            5 -> (target as CellLayoutManager).p1(true)
            6 -> { val reason = target as QueueReason; EventQueue.process(reason) }
            7 -> sendCapiEvents(target as ApiRequest)
            8 -> {
                val appId = target as String
                val bundle = Bundle()
                val ids = DeviceIdLookup.lookup(SdkContext.getContext())
                // The array is positional: model, primary device id or "", a fixed "0", the
                // emulator flag, then the locale tag. For example, ["Pixel
                // 7","abc","0","0","en_US"].
                val extInfo = JSONArray()
                val model = Build.MODEL
                extInfo.put(model ?: "")
                if (ids != null && ids.primaryId() != null) extInfo.put(ids.primaryId()) else extInfo.put("")
                extInfo.put("0")
                val fingerprint = Build.FINGERPRINT
                // This is a string heuristic, and any one match marks the device as an emulator; a
                // fingerprint that starts with "generic" is enough on its own.
                val isEmulator = fingerprint.startsWith("generic") ||
                    fingerprint.startsWith("unknown") ||
                    model.contains("google_sdk") ||
                    model.contains("Emulator") ||
                    model.contains("Android SDK built for x86") ||
                    Build.MANUFACTURER.contains("Genymotion") ||
                    (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic")) ||
                    "google_sdk" == Build.PRODUCT
                extInfo.put(if (isEmulator) "1" else "0")
                // If reading the context configuration throws, or it yields a null locale, the
                // default locale is used instead; the tag is language_country, such as "en_US".
                val locale = try { SdkContext.getContext().resources.configuration.locale } catch (e: Exception) { null } ?: Locale.getDefault()
                extInfo.put("${locale.language}_${locale.country}")
                val extInfoStr = extInfo.toString()
                // The session id is created once and reused on later runs, until a disabled
                // response clears it.
                if (IndexingState.sessionId == null) IndexingState.sessionId = UUID.randomUUID().toString()
                bundle.putString("device_session_id", IndexingState.sessionId as String)
                bundle.putString("extinfo", extInfoStr)
                // Locale.US keeps the path format independent of the device locale; an appId of
                // "123" gives "123/app_indexing_session".
                val path = String.format(Locale.US, "%s/app_indexing_session", appId)
                val response = Requests.create(path, bundle, null).execute().json
                val enabled = IndexingState.enabled
                // A null response, or a response without the key, counts as disabled.
                enabled.set(response != null && response.optBoolean("is_app_indexing_enabled", false))
                // Disabling drops the session id, so the next run sends a fresh UUID; enabling
                // starts the tracker only if one is set.
                if (!enabled.get()) IndexingState.sessionId = null else IndexingState.tracker?.start()
                // The pending flag is cleared only after the enabled state and session id are
                // settled.
                IndexingState.pending = false
            }
            9 -> (target as IndexingCheck).check()
            10 -> reportVisibleTexts()
            11 -> DeferredTask.execute(target as DeferredTask)
            12 -> { val query = target as FeatureQuery; val enabled = FeatureFlags.isEnabled(query.feature); query.callback.onResult(enabled) }
            13 -> target as QueueTask
            14 -> { val sheet = target as SheetFragment; sheet.handlePost() }
            // The load task is wrapped in an IndexedTask with code 9 and put on the task's own
            // queue, instead of being run here.
            15 -> { val task = target as LoadTask; val runnable = IndexedTask(task, 9); (task.queue as WorkQueue).enqueue(runnable) }
            17 -> (target as ClearIconToggle).setIconShown(true)
            // The text view's current popup state is copied into the toggle twice, once through
            // setPopupOpen and once into the field.
            18 -> { val toggle = target as DropdownToggle; val popupShowing = toggle.textView.isPopupShowing; toggle.setPopupOpen(popupShowing); toggle.popupOpen = popupShowing }
            19 -> stopUpdates()
            20 -> persistQueue()
            21 -> releaseStalledWakeLock()
            22 -> processPendingCredentials()
            23 -> resetAndRefresh()
            24 -> clearPendingFlag()
            25 -> scrollToLatest()
            26 -> observeSubPlans()
            27 -> scrollChatToBottom()
            28 -> tickResendTimer()
            else -> tickExistingResendTimer()
        }
    }

    /**
     * Scans the child views of the activity's root view and records each text of 1 to 300
     * characters, tagged with the activity's local class name. Elements for which e_2.O returns
     * true are skipped. Any exception ends the scan silently, so a failure never reaches the
     * caller.
     */
    private fun reportVisibleTexts() {
        val task = target as ViewScanTask
        try {
            // If the reference yields no activity or no root view, nothing is scanned.
            val view = Screens.getRootView(task.activityRef.get() as Activity?)
            val activity = task.activityRef.get() as Activity?
            if (view != null && activity != null) {
                val visibleElements = ViewScanner.childViews(view)
                for (element in visibleElements) {
                    if (com.bumptech.glide.e_2.O(element)) continue
                    val text = ViewScanner.textOf(element)
                    // For example, a 301-character label is skipped, and so is an empty one.
                    if (text.isNotEmpty() && text.length <= 300) TextEvents.record(element, view, activity.localClassName)
                }
            }
        } catch (e: Exception) {}
    }

    private fun stopUpdates() { val loop = target as UpdateLoop; loop.setRunning(false) }
    /**
     * Joins the items with a separator written after each one, so the stored string ends with the
     * separator; the items "a" and "b" with "," store "a,b,". The loop holds the items list's
     * monitor, so code that locks the same list cannot change it mid-join. commit writes
     * synchronously before returning.
     */
    private fun persistQueue() {
        val queue = target as PrefsQueue
        synchronized(queue.items) {
            val log = queue.prefs.edit()
            val key = queue.key
            val separator = queue.separator
            val out = StringBuilder()
            for (s in queue.items) { out.append(s); out.append(separator) }
            log.putString(key, out.toString()).commit()
        }
    }
    private fun releaseStalledWakeLock() {
        val task = target as IntentTask
        Log.w("FirebaseMessaging", "Service took too long to process intent: ${task.intent.action} Releasing WakeLock.")
        // Completing the result with null lets anything waiting on this intent go on, even though
        // processing did not finish in time.
        task.result.complete(null)
    }
    private fun processPendingCredentials() { SyncTask.process((target as o1_2).a as SyncTask) }
    private fun resetAndRefresh() {
        val refresher = (target as RefreshRequest).refresher
        // The in-progress flag is set to false before refresh is called, so refresh starts with
        // the flag cleared.
        refresher.inProgress = false
        refresher.refresh()
    }
    private fun clearPendingFlag() {
        val activity = target as MainActivity
        // Only the flag is cleared; nothing else on the activity changes.
        activity.pendingFlag = false
    }
    private fun scrollToLatest() {
        val activity = target as SupportTicketConversationActivity
        val recyclerView = activity.findChildView(R.id.recycleView) as RecyclerView
        val itemCount = activity.items.size
        // Scrolls to the last adapter position; with 5 items this is position 4.
        recyclerView.i0(itemCount - 1)
    }
    private fun observeSubPlans() {
        val activity = target as AssignSubPlanActivity
        (activity.viewModelLazy.value as UserViewModel).getSubPlans().observe(activity, IndexedObserver(29, null, activity))
    }
    private fun scrollChatToBottom() {
        val activity = target as ChatActivity
        val adapter = activity.adapter
        val list = activity.messages
        // The adapter is told about the last message index, and the delayed scroll is posted only
        // when there is more than one message; with one message no scroll is posted.
        adapter.a.d(list.size - 1)
        if (list.size > 1) {
            (activity.findChildView(R.id.recycleView) as RecyclerView).postDelayed(ScrollAction(true, activity), 200L)
        }
        val retryLayout = activity.retryLayout
        // The retry layout is hidden whether or not a scroll was posted.
        retryLayout.hide()
    }
    private fun tickResendTimer() {
        val activity = target as MobileVerifyActivity
        // Each tick counts down once per second. With secondsLeft 3, the text shows 3, then 2,
        // then 1 sec, each time with the view disabled and the runnable posted again 1000 ms
        // later. The tick that finds 0 shows the resend label, enables the view and stops posting.
        if (activity.secondsLeft == 0) {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.setText(R.string.resent_code)
            resendView.isEnabled = true
        } else {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.text = "Resend code in ${activity.secondsLeft} sec"
            resendView.isEnabled = false
            // The count is decremented after the text shows the current value, so the shown number
            // is the one being waited out.
            activity.secondsLeft--
            activity.handler.postDelayed(activity.timerRunnable, 1000)
        }
    }
    private fun tickExistingResendTimer() {
        val activity = target as MobileVerifyExistingActivity
        // This works like the other resend timer, applied to MobileVerifyExistingActivity: it
        // posts itself every 1000 ms until secondsLeft reaches 0, then enables the resend view.
        if (activity.secondsLeft == 0) {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.setText(R.string.resent_code)
            resendView.isEnabled = true
        } else {
            val resendView = activity.findChildView(R.id.txtResentOtp) as TextView
            resendView.text = "Resend code in ${activity.secondsLeft} sec"
            resendView.isEnabled = false
            activity.secondsLeft--
            activity.handler.postDelayed(activity.timerRunnable, 1000)
        }
    }
    /**
     * Does nothing if the activity is finishing; otherwise it tries the thread-level relaunch and
     * falls back to recreate() only when that returns false.
     */
    private fun restartActivity(activity: Activity) { if (!activity.isFinishing && !relaunchThroughThread(activity)) activity.recreate() }

    // Returns false when the relaunch through the activity thread could not be performed.
    private fun relaunchThroughThread(activity: Activity): Boolean {
        // On API 28 and above, plain recreate() is used and reported as success.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 28) {
            activity.recreate()
            return true
        }
        // API 26 and 27 need the reflective relaunch method; other older versions need at least
        // one of the two stop methods to be present, or the method gives up.
        val isOreo = sdkInt == 26 || sdkInt == 27
        val relaunchMethod = ActivityRelauncher.relaunchMethod
        if (isOreo && relaunchMethod == null) return false
        if (ActivityRelauncher.stopMethod == null && ActivityRelauncher.legacyStopMethod == null) return false
        try {
            // The token and the thread are read from the activity through reflection; if either is
            // null, the method returns false so the caller recreates normally.
            val token = ActivityRelauncher.tokenField.get(activity) ?: return false
            val thread = ActivityRelauncher.threadField.get(activity) ?: return false
            val application = activity.application
            val callbacks = RelaunchCallbacks(activity)
            // The callbacks are registered before any relaunch step, so they are in place for the
            // lifecycle events that follow.
            application.registerActivityLifecycleCallbacks(callbacks)
            val handler = ActivityRelauncher.mainHandler
            // A job with code 1 carrying the callbacks and token is queued on the main handler
            // before the relaunch call runs.
            handler.post(androidx.appcompat.widget.j_2(callbacks, token, 1))
            try {
                if (isOreo) {
                    // The reflective call passes the thread's token plus fixed null, 0 and false
                    // arguments, matching the parameter list of the stored method.
                    relaunchMethod!!.invoke(thread, token, null, null, 0, false, null, null, false, false)
                } else {
                    activity.recreate()
                }
            } finally {
                // In finally, a job with code 2 carrying the application and callbacks is queued,
                // whether or not the relaunch call throws.
                handler.post(androidx.appcompat.widget.j_2(application, callbacks, 2))
            }
            return true
        } catch (t: Throwable) {
            // Any Throwable, including reflection failures, gives false, so restartActivity falls
            // back to recreate().
            return false
        }
    }

    /**
     * Sends one batch of conversion events built from the request. The path must split on "/" into
     * exactly two parts, such as "123/activities"; otherwise the request is logged and dropped.
     */
    private fun sendCapiEvents(request: ApiRequest) {
        val split = request.path?.split("/")
        if (split == null || split.size != 2) {
            LogPrinter.log(LogCategory.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "\n GraphPathComponents Error when logging: \n%s", request)
            return
        }
        val path = try {
            "${ConversionsRequests.credentials.endpoint}/capi/${ConversionsRequests.credentials.id}/events"
        } catch (e: UninitializedPropertyAccessException) {
            LogPrinter.log(LogCategory.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "\n Credentials not initialized Error when logging: \n%s", e)
            return
        }
        val payload = request.payload
        val transformed: List<Map<String, Any>>?
        if (payload != null) {
            val requestData = JsonConvert.toMap(payload)
            val params = requestData.toMutableMap()
            // The request's custom data is added under the "custom_events" key, which is where
            // transformEvents looks for custom events.
            params["custom_events"] = request.customData as Any
            val dataDump = StringBuilder()
            for (key in params.keys) {
                dataDump.append(key)
                dataDump.append(" : ")
                dataDump.append(params[key])
                dataDump.append(System.getProperty("line.separator"))
            }
            LogPrinter.log(LogCategory.APP_EVENTS, "CAPITransformerWebRequests", "\nGraph Request data: \n\n%s \n\n", dataDump)
            transformed = transformEvents(params)
        } else {
            transformed = null
        }
        // Nothing joins the pending list when the event type is not handled or no event could be
        // built.
        if (transformed == null) return

        // Keeps at most 1000 pending events and sends them in batches of up to 10.
        ConversionsRequests.pendingEvents.addAll(transformed)
        // The list is capped at 1000 entries by dropping the oldest ones; with 1005 pending, the
        // first 5 are dropped.
        val overflow = Math.max(0, ConversionsRequests.pendingEvents.size - 1000)
        if (overflow > 0) {
            ConversionsRequests.pendingEvents = ConversionsRequests.pendingEvents.drop(overflow) as MutableList<Map<String, Any>>
        }
        // transformEvents never returns an empty list, so at this point the batch holds between 1
        // and 10 events.
        val batchSize = Math.min(ConversionsRequests.pendingEvents.size, 10)
        val batch = ConversionsRequests.pendingEvents.slice(IntRange(0, batchSize - 1))
        // The batch is removed from the shared list before the send, and the same batch is handed
        // to the callback.
        ConversionsRequests.pendingEvents.subList(0, batchSize).clear()
        val data = JSONArray(batch)
        val body = LinkedHashMap<String, Any>()
        body["data"] = data
        body["accessKey"] = ConversionsRequests.credentials.accessKey
        val json = JSONObject(body)
        LogPrinter.log(
            LogCategory.APP_EVENTS,
            "CAPITransformerWebRequests",
            "\nTransformed_CAPI_JSON:\nURL: %s\nFROM=========\n%s\n>>>>>>TO>>>>>>\n%s\n=============\n",
            path,
            request,
            JSONObject(body.filterKeys { it != "accessKey" }).toString(2)
        )
        val jsonBody = json.toString()
        val headers = mapOf("Content-Type" to "application/json")
        val callback = ResponseCallback(batch, 0)
        try {
            val url = URL(path)
            val httpUrlConnection = FirebasePerfUrlConnection.instrument(url.openConnection()) as HttpURLConnection
            httpUrlConnection.requestMethod = "POST"
            for (name in headers.keys) {
                httpUrlConnection.setRequestProperty(name, headers[name])
            }
            // With POST set above, doOutput is true, which lets the body be written.
            httpUrlConnection.doOutput = httpUrlConnection.requestMethod == "POST" || httpUrlConnection.requestMethod == "PUT"
            // Only the connect timeout is set, at 60 seconds; no read timeout is set here.
            httpUrlConnection.connectTimeout = 60000
            val outputStream = BufferedOutputStream(httpUrlConnection.outputStream)
            val outputStreamWriter = BufferedWriter(OutputStreamWriter(outputStream, "UTF-8"))
            outputStreamWriter.write(jsonBody)
            outputStreamWriter.flush()
            outputStreamWriter.close()
            outputStream.close()
            val stringBuilder = StringBuilder()
            // The response body is read only for codes in acceptedCodes; for any other code the
            // callback gets an empty string together with the real code.
            if (ConversionsRequests.acceptedCodes.contains(httpUrlConnection.responseCode)) {
                val bufferedReader = BufferedReader(InputStreamReader(httpUrlConnection.inputStream, "UTF-8"))
                bufferedReader.use { reader ->
                    var line = reader.readLine()
                    while (line != null) {
                        stringBuilder.append(line)
                        line = reader.readLine()
                    }
                }
            }
            val responseText = stringBuilder.toString()
            LogPrinter.log(LogCategory.APP_EVENTS, "CAPITransformerWebRequests", "\nResponse Received: \n%s\n%s", responseText, httpUrlConnection.responseCode)
            callback.invoke(responseText, httpUrlConnection.responseCode)
        } catch (e: UnknownHostException) {
            LogPrinter.log(LogCategory.APP_EVENTS, "CAPITransformerWebRequests", "Connection failed, retrying: \n%s", e.toString())
            // An unknown host is reported to the callback as code 503, while any other IOException
            // is only logged and the callback is not called.
            callback.invoke(null, 503)
        } catch (e: IOException) {
            LogPrinter.log(LogCategory.DEVELOPER_ERRORS, "CAPITransformerWebRequests", "Send to server failed: \n%s", e.toString())
        }
    }

    /**
     * Builds request events from flat parameters. Keys that match a ParameterField go to user_data
     * or app_data, the custom events string is parsed only for the custom type, and keys that
     * match a RestField are copied to the top level; all other keys are dropped. Types other than
     * install and custom give null. An install event needs an install time and yields one event. A
     * custom batch yields one event per parsed custom event, layered over the common data.
     */
    private fun transformEvents(params: Map<String, Any>): List<Map<String, Any>>? {
        val userData = LinkedHashMap<String, Any>()
        val appData = LinkedHashMap<String, Any>()
        val customEvents = ArrayList<Map<String, Any>>()
        val restOfData = LinkedHashMap<String, Any>()
        val rawType = params[ConversionsField.EVENT.rawValue] as String
        val eventType = when (rawType) {
            "MOBILE_APP_INSTALL" -> EventType.MOBILE_APP_INSTALL
            "CUSTOM_APP_EVENTS" -> EventType.CUSTOM
            else -> EventType.OTHER
        }
        // Unhandled event types stop here, before any parameters are mapped.
        if (eventType == EventType.OTHER) return null
        for ((key, value) in params) {
            val field = ParameterField.values().firstOrNull { it.rawValue == key }
            if (field != null) {
                addToAppOrUserData(userData, appData, field, value)
            } else {
                val isCustomEvents = key == Section.CUSTOM_EVENTS.rawValue
                // The custom events value is parsed only when it is a String and the event type is
                // custom; in any other case the key is ignored.
                if (eventType == EventType.CUSTOM && isCustomEvents && value is String) {
                    val events = transformCustomEvents(value)
                    if (events != null) customEvents.addAll(events)
                } else if (RestField.values().firstOrNull { it.rawValue == key } != null) {
                    restOfData[key] = value
                }
            }
        }
        val installTime = params[ConversionsField.INSTALL_EVENT_TIME.rawValue]
        val commonData = LinkedHashMap<String, Any>()
        commonData[ConversionsField.ACTION_SOURCE.rawValue] = ConversionsField.APP.rawValue
        commonData[Section.USER_DATA.rawValue] = userData
        commonData[Section.APP_DATA.rawValue] = appData
        // Rest fields are put after action_source, user_data and app_data, so a rest field with
        // the same key overwrites them.
        commonData.putAll(restOfData)
        return when (eventType) {
            EventType.MOBILE_APP_INSTALL -> {
                if (installTime == null) {
                    null
                } else {
                    val event = LinkedHashMap<String, Any>()
                    event.putAll(commonData)
                    event[EventField.EVENT_NAME.rawValue] = ConversionsField.MOBILE_APP_INSTALL.rawValue
                    event[EventField.EVENT_TIME.rawValue] = installTime
                    listOf(event)
                }
            }
            EventType.CUSTOM -> {
                if (customEvents.isEmpty()) {
                    null
                } else {
                    val events = ArrayList<Map<String, Any>>()
                    for (customEvent in customEvents) {
                        val event = LinkedHashMap<String, Any>()
                        event.putAll(commonData)
                        // The custom event's keys are put after the common data, so on a shared
                        // key the custom event's value wins.
                        event.putAll(customEvent)
                        events.add(event)
                    }
                    events
                }
            }
            else -> null
        }
    }

    /**
     * Writes one parameter into app_data or user_data, using the section and target field from
     * EventTransformer.parameterFields. Fields without a mapping, or in any other section, are
     * ignored.
     */
    private fun addToAppOrUserData(
        userData: MutableMap<String, Any>,
        appData: MutableMap<String, Any>,
        field: ParameterField,
        value: Any
    ) {
        val fieldMappings = EventTransformer.parameterFields
        val mapping = fieldMappings[field] ?: return
        when (mapping.section) {
            Section.APP_DATA -> {
                val mappedField = fieldMappings[field]?.field ?: return
                appData[mappedField.rawValue] = value
            }
            Section.USER_DATA -> {
                // The USER_DATA parameter holds a JSON object string whose keys are merged into
                // user_data as they are. If the JSON is bad, it is logged and skipped.
                if (field == ParameterField.USER_DATA) {
                    try {
                        userData.putAll(JsonConvert.toMap(JSONObject(value as String)))
                    } catch (e: JSONException) {
                        LogPrinter.log(LogCategory.APP_EVENTS, "AppEventsConversionsAPITransformer", "\n transformEvents JSONException: \n%s\n%s", value, e)
                    }
                    return
                }
                val mappedField = fieldMappings[field]?.field ?: return
                userData[mappedField.rawValue] = value
            }
            else -> {}
        }
    }

    /**
     * Parses a JSON array of event objects, and returns null if it is bad JSON or holds no events.
     * For each key with a mapping, a CUSTOM_DATA section value is transformed into custom_data. A
     * key with no section is placed at the top level: the event name is replaced by its standard
     * name when it has one, and the event time is kept only when it is an Int. Keys with other
     * sections are ignored.
     */
    private fun transformCustomEvents(appEvents: String): List<Map<String, Any>>? {
        val events = ArrayList<Map<String, Any>>()
        try {
            for (event in JsonConvert.toList(JSONArray(appEvents))) {
                events.add(JsonConvert.toMap(JSONObject(event)))
            }
        } catch (e: JSONException) {
            LogPrinter.log(LogCategory.APP_EVENTS, "AppEventsConversionsAPITransformer", "\n transformEvents JSONException: \n%s\n%s", appEvents, e)
            return null
        }
        if (events.isEmpty()) return null
        val result = ArrayList<Map<String, Any>>()
        for (event in events) {
            val customData = LinkedHashMap<String, Any>()
            val transformedEvent = LinkedHashMap<String, Any>()
            for (key in event.keys) {
                val eventField = CustomEventField.values().firstOrNull { it.rawValue == key }
                val mapping = eventField?.let { EventTransformer.customEventFields[it] }
                if (eventField != null && mapping != null) {
                    val targetField = mapping.field
                    val section = mapping.section
                    if (section != null) {
                        if (section == Section.CUSTOM_DATA) {
                            val name = targetField.rawValue
                            customData[name] = EventTransformer.transformValue(event[key] as Any, key) as Any
                        }
                    } else {
                        try {
                            val name = targetField.rawValue
                            if (eventField == CustomEventField.EVENT_NAME && event[key] as String? != null) {
                                var eventName = event[key] as String
                                val standardNames = EventTransformer.standardEventNames
                                if (standardNames.containsKey(eventName)) {
                                    // If the standard-name entry is null, the name becomes "".
                                    eventName = standardNames[eventName]?.rawValue ?: ""
                                }
                                transformedEvent[name] = eventName
                            } else if (eventField == CustomEventField.EVENT_TIME && event[key] as Int? != null) {
                                transformedEvent[name] = EventTransformer.transformValue(event[key] as Any, key) as Any
                            }
                        } catch (e: ClassCastException) {
                            // A value of the wrong type skips only this key; the rest of the event
                            // is still built.
                            LogPrinter.log(LogCategory.APP_EVENTS, "AppEventsConversionsAPITransformer", "\n transformEvents ClassCastException: \n %s ", e.stackTraceToString())
                        }
                    }
                }
            }
            // custom_data is added only when it has at least one entry, so an event without custom
            // fields carries no empty custom_data map.
            if (customData.isNotEmpty()) transformedEvent[Section.CUSTOM_DATA.rawValue] = customData
            result.add(transformedEvent)
        }
        return result
    }
}
