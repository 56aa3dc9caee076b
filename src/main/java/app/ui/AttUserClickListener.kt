package app.ui

import app.callbacks.NegativeCallback
import app.callbacks.PositiveCallback
import com.obdazo.ims.features.user.AttUserActivity

class AttUserClickListener(_activity: AttUserActivity, classId: Int) : PositiveCallback, NegativeCallback {
    val classId: Int
    val activity: AttUserActivity

    init {
        this.classId = classId
        this.activity = _activity
    }

    /**
     * Both branches reload attendance with true, so classId does not change what the positive
     * action does.
     */
    override fun runPrimaryAction() {
        when (classId) {
            1 -> {
                this.activity.loadAttendance(true)
            }

            else -> {
                this.activity.loadAttendance(true)
            }
        }
    }
}
