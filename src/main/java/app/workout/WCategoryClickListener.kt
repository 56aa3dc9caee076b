/*
 * Handles clicks for the workout category screen: action 0 triggers the activity's back handling,
 * and any other action value opens the add-category screen.
 */
package app.workout

import android.view.View
import com.obdazo.ims.features.workout.AddWCategoryActivity
import com.obdazo.ims.features.workout.WCategoryActivity

class WCategoryClickListener(val activity: WCategoryActivity, val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> activity.onBackPressed()
            else -> activity.openScreen(AddWCategoryActivity::class.java)
        }
    }
}
