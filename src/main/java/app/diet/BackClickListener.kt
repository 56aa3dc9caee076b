/*
 * Click listener that sends every click to the activity's back handling, whatever action code it
 * was built with.
 */
package app.diet

import android.view.View
import com.obdazo.ims.features.diet.TemplateDietPlanListActivity

class BackClickListener(private val activity: TemplateDietPlanListActivity, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?): Unit = when(action) {
        0 -> activity.onBackPressed()
        else -> activity.onBackPressed()
    }
}
