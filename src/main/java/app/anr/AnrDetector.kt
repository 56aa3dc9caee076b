/*
 * Scans the processes the ActivityManager reports in an error state and saves an AnrReport when
 * this app's own process is not responding and its main-thread stack qualifies. reportAnr turns
 * the main looper thread's frames into a JSON array of strings and skips a stack identical to the
 * last one saved. It then walks the frames for one accepted by c_2.u that is not a click or touch
 * handler of the listed packages. lastReportedStack is the only state reportAnr changes, so an
 * unchanged main-thread stack is saved only once across repeated calls.
 */
package app.anr

import android.app.ActivityManager
import android.os.Looper
import android.os.Process
import app.common.ReportQueue
import app.report.AnrReport
import com.bumptech.glide.c_2
import org.json.JSONArray
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

abstract class AnrDetector {
    companion object {
        /**
         * Compared against each process entry's uid so that only this app's own entries are
         * reported.
         */
        val uid = Process.myUid()
        val scheduler: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()
        var lastReportedStack = ""
        val reportQueue = ReportQueue(15)

        fun reportAnr(manager: ActivityManager) {
            // A null list returns at once, since there is no process in an error state to look at.
            val processes = manager.processesInErrorState ?: return
            for (info in processes) {
                // 2 marks a process that is not responding
                if (info.condition != 2) {
                    continue
                }

                if (info.uid != uid) {
                    continue
                }

                val thread = Looper.getMainLooper().thread
                val stack = thread.stackTrace
                val payload = JSONArray()
                for (element in stack) {
                    val frame = element.toString()
                    payload.put(frame)
                }
                // The serialised array is both the key for skipping duplicates and the stack text
                // stored in the report.
                val newStack = payload.toString()
                if (newStack == lastReportedStack) continue
                val mainStack = thread.stackTrace ?: continue
                var isSdkRelated = false
                for (element in mainStack) {
                    if (!c_2.u(
                            element
                        )
                    ) continue

                    // Click and touch handlers of these packages only run app code
                    if (element.className.startsWith("com.facebook.appevents.codeless") ||
                        element.className.startsWith("com.facebook.appevents.suggestedevents")
                    ) {
                        // Frames of those packages that are not such handlers fall through and
                        // mark the stack as related.
                        if (element.methodName.startsWith("onClick") ||
                            element.methodName.startsWith("onItemClick") ||
                            element.methodName.startsWith("onTouch")
                        ) {
                            continue
                        }
                    }

                    isSdkRelated = true
                    break
                }
                if (isSdkRelated) {
                    // Recorded only when a report is saved, so an unrelated stack never blocks a
                    // later related stack that differs.
                    lastReportedStack = newStack
                    val anrReport = AnrReport(info.shortMsg, newStack)
                    anrReport.save()
                }
            }
        }
    }
}
