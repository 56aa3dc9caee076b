/*
 * Routes BatchListActivity clicks by action id: 0 goes back, 1 opens AddBatchActivity, 2 shows the
 * "Batch" help.
 */
package app.ui

import android.view.View
import app.session.HelpCache
import com.obdazo.ims.features.user.AddBatchActivity
import com.obdazo.ims.features.user.BatchListActivity

class BatchListClickListener (private val activity: BatchListActivity, private val action : Int) : View.OnClickListener {
    override fun onClick(v: View?) {

        when (action) {
            0 ->{
                activity.onBackPressed()
            }
            1 -> {
                activity.openScreen(AddBatchActivity::class.java)
            }
            2 -> {
                HelpCache.showHelp(activity, "Batch")
            }
            else -> {
                activity.onBackPressed()
            }
        }
    }

}
