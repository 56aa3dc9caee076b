package app.list.dispatch

import android.os.Handler
import android.os.Looper

/**
 * Runs [timeoutRunnable] after a period of inactivity while [running]; [enabled] tells whether
 * the timeout is armed (DeferredUiAction kind 1 re-arms it for 5 minutes).
 */
class TimeoutScheduler(val timeoutRunnable: Runnable) {
    val handler = Handler(Looper.getMainLooper())
    var enabled = false
    var running = false
}
