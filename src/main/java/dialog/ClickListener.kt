package dialog

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import com.obdazo.ims.features.workout.WCategoryActivity

/**
 * A dialog button that opens a screen: [kind] 23 is "Add Now" on the workout plan form when no
 * workout category exists, and opens the workout category list of [host].
 */
class ClickListener(private val host: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (kind) {
            else -> {
                val activity = host as Activity
                activity.startActivity(Intent(activity, WCategoryActivity::class.java))
            }
        }
    }
}
