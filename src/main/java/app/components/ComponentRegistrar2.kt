/*
 * One class implements many callback interfaces, and the constructor's kind integer picks the
 * branch that each override runs. m builds a component from a dependency container, apply converts
 * or unwraps a Calendar-based value, and d switches features on from settings or flags. Every kind
 * that d does not list falls through to enableCrashReporting. The class keeps no state beyond
 * kind. Its branches read and write static fields of other classes, so the effects are global and
 * depend on which instances are invoked and in what order.
 */
package app.components

import android.content.Context
import android.util.JsonReader
import android.util.Log
import com.applandeo.materialcalendarview.CalendarView
import com.google.android.gms.internal.measurement.k3_2
import com.google.firebase.abt.component.AbtRegistrar
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.functions.FunctionsRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import com.google.firebase.messaging.FirebaseMessagingRegistrar
import com.google.firebase.perf.FirebasePerfRegistrar
import com.google.firebase.remoteconfig.RemoteConfigRegistrar
import com.obdazo.ims.utils.UpdateManager
import g7.Task
import java.io.File
import java.io.IOException
import java.util.Calendar
import org.json.JSONException
import org.json.JSONObject
import w9.a1_2

/**
 * Shared implementation of several callback interfaces; [kind] selects the behaviour.
 */
class ComponentRegistrar2(val kind: Int) : m.a_2, y1.a_2, g4.o_2, p9.e_2, x9.a_2, h5.d_2, g7.a_2, g7.f_2, q8.c_2 {

    /**
     * Kinds 0–3, 5–7 and every kind above 8 delegate to a registrar factory. Kinds 4 and 8 build
     * their result here from container lookups.
     */
    override fun m(container: p9.q_2): Any? {
        when(kind) {
            0 ->
                return AbtRegistrar.a(container)
            1 ->
                return TransportRegistrar.a(container)
            2 ->
                return FunctionsRegistrar.a(container)
            3 ->
                return FunctionsRegistrar.b(container)
            4 -> {
                // The value is assembled from four container lookups: Context, the result of d()
                // on h9.g_2, and the ka.e_2 and ib.b_2 lookups.
                return ka.d_2(
                    container.a(Context::class.java),
                    container.a(h9.g_2::class.java).d(),
                    container.b(ka.e_2::class.java),
                    container.c(ib.b_2::class.java))
            }
            5 ->
                return FirebaseInstallationsRegistrar.a(container)
            6 ->
                return FirebaseMessagingRegistrar.a(container)
            7 ->
                return FirebasePerfRegistrar.a(container)
            8 -> {
                // This is lazy creation of the shared ib.c_2.b instance. The lock is taken only
                // when the first unlocked read sees null.
                val set = container.b(ib.a_2::class.java)
                var instance = ib.c_2.b
                if (instance == null) {
                    synchronized(ib.c_2::class.java) {
                        // Re-reading inside the lock means a thread that lost the race reuses the
                        // instance the winner stored, instead of creating a second one.
                        instance = ib.c_2.b
                        if (instance == null) {
                            instance = ib.c_2(0)
                            ib.c_2.b = instance
                        }
                    }
                }
                return ib.b_2(set, instance)
            }
            else ->
                return RemoteConfigRegistrar.a(container)
         }
    }

    override fun a(o: Any?) {
        a0.d0_2.w(o)
        UpdateManager.requestCode
        throw NullPointerException()
    }

    /**
     * Kinds 8, 10 and 12 return the same Calendar, and kind 11 wraps it in e2.b_2. Kinds 7 and 9
     * unwrap b from an e2.b_2, and every unlisted kind yields epoch milliseconds. For example, a
     * Calendar set to the Unix epoch in UTC gives 0L.
     */
    override fun apply(o: Any?): Any? {
        when (kind) {
            2 -> {
                // The cast is only a type check: the result is null, and an argument of any other
                // type throws ClassCastException.
                o as l1.a_2
                return null
            }
            4 ->
                return (o as l1.a_2).v()
            7 ->
                return (o as e2.b_2).b
            8 -> {
                val calendar = o as Calendar
                CalendarView.g
                return calendar
            }
            9 ->
                return (o as e2.b_2).b
            10 -> {
                val calendar = o as Calendar
                com.bumptech.glide.c_2.F(calendar)
                return calendar
            }
            11 -> {
                val calendar = o as Calendar
                com.bumptech.glide.c_2.F(calendar)
                return e2.b_2(calendar)
            }
            12 -> {
                val calendar = o as Calendar
                com.bumptech.glide.c_2.F(calendar)
                return calendar
            }
            else ->
                return (o as Calendar).timeInMillis
        }
    }

    @Throws(IOException::class)
    override fun c(reader: JsonReader): Any? {
        // Both branches parse with the same x9.b_2.a call, so kind has no effect here.
        when (kind) {
            0 ->
                return x9.b_2.a(reader)
            else ->
                return x9.b_2.a(reader)
        }
    }

    /**
     * The task argument is ignored, and every call returns the fixed value 403.
     */
    override fun g(task: Task<*>): Any? {
        ta.i_2.c
        return 403
    }

    /**
     * Only the required argument type differs by kind (kb.c_2 for kind 7, kb.d_2 otherwise). A
     * mismatched argument throws ClassCastException before k3_2.h(null) is reached.
     */
    override fun l(o: Any?): g7.n_2 {
        when (kind) {
            7 -> {
                o as kb.c_2
                return k3_2.h(null)
            }
            else -> {
                o as kb.d_2
                return k3_2.h(null)
            }
        }
    }

    @Throws(JSONException::class)
    override fun d(enabled: Boolean) {
        when (kind) {
            14 -> {
                r3.r_2.a
                // The crash callback registered here is ComponentRegistrar2(29). Kind 29 has no
                // branch in d, so when that feature fires, it ends in enableCrashReporting.
                if (enabled && r3.n0_2.a()) {
                    g4.u_2.a(ComponentRegistrar2(29), g4.r_2.CrashReport)
                    g4.u_2.a(i4.e_2(0), g4.r_2.ErrorReport)
                    g4.u_2.a(i4.e_2(1), g4.r_2.AnrReport)
                }
            }
            15 -> {
                r3.r_2.a
                if (enabled) {
                    val callback = s3.n_2()
                    g4.z_2.e.add(callback)
                    g4.z_2.c()
                }
            }
            // Kinds 16–18 only ever set their flag to true. Passing false leaves an earlier true
            // in place.
            16 -> if (enabled) {
                r3.r_2.k = true
            } else {
                r3.r_2.a
            }
            17 -> if (enabled) {
                r3.r_2.l = true
            } else {
                r3.r_2.a
            }
            18 -> if (enabled) {
                r3.r_2.m = true
            } else {
                r3.r_2.a
            }
            20 -> if (enabled) {
                s3.j_2.c
                // An exception from obtaining the executor or submitting the task is caught and
                // dropped, so a failure here does not stop the caller.
                try {
                    r3.r_2.c().execute(s3.c_2(4))
                } catch (e: Exception) {
                    r3.r_2.a
                }
            }
            // d4.b_2.a is set to true before any settings are read. An early return or a parse
            // failure therefore still leaves the feature marked on.
            21 -> if (enabled) {
                d4.b_2.a = true
                try {
                    // The early returns happen before the lists are cleared, so missing settings
                    // or an empty config keep the previous contents.
                    val settings = g4.z_2.f(r3.r_2.b(), false) ?: return
                    val configJson = settings.m
                    if (configJson == null || configJson.isEmpty()) {
                        return
                    }
                    val config = JSONObject(configJson)
                    val params = d4.b_2.b
                    // Both lists are cleared before refilling, so a reload replaces the earlier
                    // entries rather than appending to them.
                    params.clear()
                    val eventNames = d4.b_2.c
                    eventNames.clear()
                    val keys = config.keys()
                    while (keys.hasNext()) {
                        val key = keys.next()
                        val eventConfig = config.getJSONObject(key)
                        if (eventConfig != null) {
                            // An entry joins params only when restrictive_param is present. Its
                            // name goes to eventNames whenever process_event_name exists. For
                            // example, {"e":{"process_event_name":true}} adds nothing to params
                            // and adds eventParam.a to eventNames.
                            val paramConfig = eventConfig.optJSONObject("restrictive_param")
                            val eventParam = d4.a_2(key, HashMap())
                            if (paramConfig != null) {
                                eventParam.b = rf.l_2.n(paramConfig)
                                params.add(eventParam)
                            }
                            if (eventConfig.has("process_event_name")) {
                                eventNames.add(eventParam.a)
                            }
                        }
                    }
                } catch (e: Exception) {
                }
            }
            22 -> if (enabled) {
                b4.g_2.a
                val task = s3.c_2(10)
                try {
                    r3.r_2.c().execute(task)
                } catch (e: Exception) {
                }
            }
            // The whole reload runs while holding x3.b_2.a, so the collections are rebuilt under
            // that lock.
            23 -> if (enabled) {
                x3.b_2.b = true
                synchronized(x3.b_2.a) {
                    try {
                        val settings = g4.z_2.f(r3.r_2.b(), false)
                        if (settings != null) {
                            val configJson = settings.m
                            if (configJson != null && configJson.isNotEmpty()) {
                                val config = JSONObject(configJson)
                                // Only c is cleared here, while d is only ever added to.
                                x3.b_2.c.clear()
                                val keys = config.keys()
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    val eventConfig = config.getJSONObject(key)
                                    if (eventConfig != null) {
                                        // A deprecated event is recorded in d and skipped, so each
                                        // key lands in exactly one of d or c. For example,
                                        // {"old":{"is_deprecated_event":true},"new":{"deprecated_param":["p"]}}
                                        // adds "old" to d and x3.a_2("new", …) to c.
                                        if (eventConfig.optBoolean("is_deprecated_event")) {
                                            x3.b_2.d.add(key)
                                            continue
                                        }
                                        val paramArray = eventConfig.optJSONArray("deprecated_param")
                                        val eventParam = x3.a_2(key, ArrayList())
                                        if (paramArray != null) {
                                            eventParam.b = rf.l_2.l(paramArray)
                                        }
                                        x3.b_2.c.add(eventParam)
                                    }
                                }
                            }
                        }
                    } catch (e: Exception) {
                    }
                }
            }
            24 -> if (enabled) {
                y3.i_2.a.set(true)
                y3.i_2.a()
            }
            // If the settings are null, z3.a_2.c keeps its previous value, but the flag is still
            // set.
            25 -> if (enabled) {
                z3.a_2.a = true
                val settings = g4.z_2.f(r3.r_2.b(), false)
                if (settings != null) {
                    val names = settings.n
                    val nameSet: HashSet<String>?
                    if (names != null && names.length() != 0) {
                        nameSet = HashSet()
                        for (index in 0 until names.length()) {
                            nameSet.add(names.getString(index))
                        }
                    } else {
                        nameSet = null
                    }
                    z3.a_2.c = nameSet ?: z3.a_2.b.value
                }
            }
            // If the settings are null, a1_2.f is not replaced, so an earlier non-null value can
            // still switch a1_2.e on.
            26 -> if (enabled) {
                val settings = g4.z_2.f(r3.r_2.b(), false)
                if (settings != null) {
                    a1_2.f = settings.o
                }
                if (a1_2.f != null) {
                    a1_2.e = true
                }
            }
            // The request is a GET to the base string from r3.r_2.b() followed by
            // /cloudbridge_settings, with u3.e_2(0) as its callback. It is logged before d() is
            // called on it.
            27 -> if (enabled) {
                a9.o_2.s
                try {
                    val callback = u3.e_2(0)
                    val request = r3.z_2(null, r3.r_2.b() + "/cloudbridge_settings", null,
                        r3.f0_2.GET, callback)
                    g4.f0_2.d
                    ka.e_2.D(r3.g0_2.APP_EVENTS, "a9.o", " \n\nCreating Graph Request: \n=============\n%s\n\n ",
                        request)
                    request.d()
                } catch (e: JSONException) {
                    g4.f0_2.d
                    ka.e_2.D(r3.g0_2.APP_EVENTS, "a9.o", " \n\nGraph Request Exception: \n=============\n%s\n\n ",
                        e.stackTraceToString())
                }
            }
            // Unlike kinds 16–18, this branch mirrors enabled in both directions, so false clears
            // the atomic flag.
            28 -> {
                a4.c_2.a
                if (enabled) {
                    v3.c_2.e.set(true)
                } else {
                    v3.c_2.e.set(false)
                }
            }
            else -> {
                // enableCrashReporting receives the flag as given and does nothing when it is
                // false.
                enableCrashReporting(enabled)
            }
        }
    }

    companion object {
        /**
         * Installs the crash handler and sends pending crash shield reports.
         */
        private fun enableCrashReporting(enable: Boolean) {
            // Disabling returns at once; it uninstalls no handler and sends no reports.
            if (!enable) {
                return
            }
            // Holding k4.a_2.b makes the check-then-install step atomic. A second enable finds
            // k4.a_2.d non-null and only logs a warning.
            synchronized(k4.a_2.b) {
                r3.r_2.a
                if (r3.n0_2.a()) {
                    r3.c0_2.o()
                }
                if (k4.a_2.d != null) {
                    Log.w(k4.a_2.c, "Already enabled!")
                } else {
                    // The current default handler is read first and passed to the new k4.a_2, then
                    // that instance becomes the process-wide default.
                    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                    k4.a_2.d = k4.a_2(previousHandler)
                    Thread.setDefaultUncaughtExceptionHandler(k4.a_2.d)
                }
            }
            // The report upload runs only when g4.u_2.c reports CrashShield as enabled. The
            // handler installation above does not depend on this check.
            if (g4.u_2.c(g4.r_2.CrashShield)) {
                b6.w_2.c = true
                if (r3.n0_2.a() && !rf.l_2.D()) {
                    val reportDir = com.bumptech.glide.c_2.q()
                    // A null report directory becomes an empty array, so the loop runs zero times
                    // and nothing is sent.
                    val crashShieldReports = reportDir?.listFiles(g4.n0_2(2)) ?: emptyArray<File>()
                    val crashShieldReportRequests = ArrayList<r3.z_2>()
                    for (reportFile in crashShieldReports) {
                        val report = i4.d_2(reportFile)
                        // Only reports whose b() is true are queued. A JSONException while
                        // building one report skips just that report.
                        if (report.b()) {
                            val reportParams = JSONObject()
                            try {
                                reportParams.put("crash_shield", report.toString())
                                r3.z_2.j
                                val endPoint = String.format("%s/instruments", r3.r_2.b())
                                crashShieldReportRequests.add(za.b_2.w(null, endPoint, reportParams, r3.e_2(report, 3)))
                            } catch (ex: JSONException) {
                            }
                        }
                    }
                    // All queued requests go out as one batch on the r3.r_2.c() executor. No batch
                    // is created when the list is empty.
                    if (!crashShieldReportRequests.isEmpty()) {
                        val requestBatch = r3.d0_2(crashShieldReportRequests)
                        r3.z_2.j
                        s3.h_2.k(requestBatch)
                        r3.a0_2(requestBatch).executeOnExecutor(r3.r_2.c())
                    }
                }
                l4.a_2.a
            }
            g4.u_2.c(g4.r_2.ThreadCheck)
        }
    }
}
