/*
 * Decides whether an uncaught exception counts as relevant by walking its cause chain and testing
 * each stack frame with c_2.u. For a relevant crash, when ResultUnwrapper.enabled is set, it maps
 * the top throwable's frames to SDK features through a shared prefix table and writes a string
 * under each matched feature's key in the FEATURE_MANAGER preferences. It saves the set of matched
 * feature names as a report only when SdkStatus.isEnabled() and at least one feature matched. It
 * then saves a crash report, and last of all hands every exception on to the previously installed
 * handler.
 */
package crashreport

import android.content.Context
import com.bumptech.glide.c_2
import core.ResultUnwrapper
import features.FeatureRegistry
import features.SdkFeature
import org.json.JSONArray
import reports.ReportData
import reports.ReportType
import sdk.AppContextHolder
import sdk.SdkStatus
import sdk.SharedCompanion

/**
 * defaultHandler is the handler that was in place before this one; when it is null, the crash is
 * recorded but not forwarded.
 */
class CrashHandler(
    val defaultHandler: Thread.UncaughtExceptionHandler?
) : Thread.UncaughtExceptionHandler {

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        // relevant becomes true only on the first frame, anywhere in the cause chain, that c_2.u
        // accepts.
        var relevant = false

        // Walk the cause chain until a matching stack frame is found
        var e: Throwable? = throwable
        // prev holds the throwable just visited, so the loop stops when a cause returns that same
        // object.
        var prev: Throwable? = null
        search@ while (e != null && e != prev) {
            for (element in e!!.stackTrace) {
                if (c_2.u(element)) {
                    relevant = true
                    // The labelled break leaves both the frame loop and the cause loop at the
                    // first match.
                    break@search
                }
            }
            prev = e
            e = e!!.cause
        }

        if (relevant) {
            // Feature tagging scans only the outer throwable's own frames, not those of its
            // causes.
            if (ResultUnwrapper.enabled && throwable != null) {
                // A HashSet keeps each feature name once, even when many frames fall in the same
                // feature.
                val instrumentData = HashSet<String>()
                for (element in throwable.stackTrace) {
                    val className = element.className
                    // The table is filled only while it is empty, and under the FeatureRegistry
                    // lock, so two crashing threads cannot both fill it.
                    val prefixes = synchronized(FeatureRegistry) {
                        val mapping = FeatureRegistry.featurePrefixes
                        if (mapping.isEmpty()) {
                            mapping[SdkFeature.AAM] = arrayOf("com.facebook.appevents.aam.")
                            mapping[SdkFeature.CodelessEvents] = arrayOf("com.facebook.appevents.codeless.")
                            mapping[SdkFeature.CloudBridge] = arrayOf("com.facebook.appevents.cloudbridge.")
                            mapping[SdkFeature.ErrorReport] = arrayOf("com.facebook.internal.instrument.errorreport.")
                            mapping[SdkFeature.AnrReport] = arrayOf("com.facebook.internal.instrument.anrreport.")
                            mapping[SdkFeature.PrivacyProtection] = arrayOf("com.facebook.appevents.ml.")
                            mapping[SdkFeature.SuggestedEvents] = arrayOf("com.facebook.appevents.suggestedevents.")
                            mapping[SdkFeature.RestrictiveDataFiltering] =
                                arrayOf("com.facebook.appevents.restrictivedatafilter.RestrictiveDataManager")
                            mapping[SdkFeature.IntelligentIntegrity] =
                                arrayOf("com.facebook.appevents.integrity.IntegrityManager")
                            mapping[SdkFeature.ProtectedMode] =
                                arrayOf("com.facebook.appevents.integrity.ProtectedModeManager")
                            mapping[SdkFeature.MACARuleMatching] =
                                arrayOf("com.facebook.appevents.integrity.MACARuleMatchingManager")
                            mapping[SdkFeature.EventDeactivation] = arrayOf("com.facebook.appevents.eventdeactivation.")
                            mapping[SdkFeature.OnDeviceEventProcessing] =
                                arrayOf("com.facebook.appevents.ondeviceprocessing.")
                            mapping[SdkFeature.IapLogging] = arrayOf("com.facebook.appevents.iap.")
                            mapping[SdkFeature.Monitoring] = arrayOf("com.facebook.internal.logging.monitor")
                        }
                        mapping
                    }
                    // Pick the feature whose package prefix the frame's class starts with
                    var feature = SdkFeature.Unknown
                    // The first entry in map order whose prefix matches wins. A class such as
                    // "com.facebook.appevents.codeless.ViewIndexer" maps to CodelessEvents, while
                    // entries that hold a full class name also match its nested classes.
                    lookup@ for ((key, packages) in prefixes) {
                        for (prefix in packages) {
                            if (className.startsWith(prefix)) {
                                feature = key
                                break@lookup
                            }
                        }
                    }
                    if (feature != SdkFeature.Unknown) {
                        // apply() writes the preference in the background and returns at once.
                        AppContextHolder.getContext()
                            .getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", Context.MODE_PRIVATE)
                            .edit()
                            .putString(feature.toKey(), "16.2.0")
                            .apply()
                        instrumentData.add(feature.toString())
                    }
                }

                if (SdkStatus.isEnabled() && instrumentData.isNotEmpty()) {
                    val array = JSONArray(instrumentData)
                    ReportData(array).save()
                }
            }

            // The crash report is saved for every relevant crash, whether or not tagging ran.
            ReportData(throwable, ReportType.CrashReport).save()
        }

        // Every exception reaches this point, relevant or not, so the earlier crash behaviour
        // still runs.
        defaultHandler?.uncaughtException(thread, throwable)
    }

    companion object {
        var instance: CrashHandler? = null
        val className: String? = CrashHandler::class.java.canonicalName
        val defaultConfig: SharedCompanion = SharedCompanion(17, 0)
    }
}
