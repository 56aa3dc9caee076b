package base

import androidx.appcompat.app.AppCompatActivity
import app.ui.LockRunnable

/**
 * The injecting base of VerifyAppLockActivity: an AppCompatActivity that, once its context is
 * available, runs LockRunnable kind 24, which assigns the activity's appSecurityHelper from its
 * component at most once ([injected] guards it). e() returns that component, created on first use.
 */
abstract class CoachSaveObserver : AppCompatActivity(), ae.ComponentHolder {
    private val lock = Any()
    @Volatile
    private var componentManager: yd.ActivityComponentHolder? = null
    @JvmField
    var injected = false

    init {
        addOnContextAvailableListener(LockRunnable(this, 24))
    }

    override fun e(): Any {
        var manager = componentManager
        if (manager == null) {
            synchronized(lock) {
                manager = componentManager
                if (manager == null) {
                    manager = yd.ActivityComponentHolder(this)
                    componentManager = manager
                }
            }
        }
        return manager!!.e()
    }
}
