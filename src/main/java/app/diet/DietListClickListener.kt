/*
 * Click listener for the diet item list screen: action 1 empties the search box, 2 shows the "Diet
 * Item" help, and any other code goes back.
 */
package app.diet

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.session.HelpCache
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietItemListActivity

class DietListClickListener(private val activity: DietItemListActivity, private val action: Int): View.OnClickListener {
    override fun onClick(v: View?) = when(action) {
        1 -> {
            // The box is looked up on each click, so the activity's current layout must contain
            // etSearchBox.
            activity.findViewById<AppCompatEditText>(R.id.etSearchBox).setText("")
        }
        2 -> {
            HelpCache.showHelp(activity, "Diet Item")
        }
        else -> activity.onBackPressed()
    }
}
