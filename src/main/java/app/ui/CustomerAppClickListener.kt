/*
 * Handles clicks on the customer app screen. The action chosen at construction picks the response:
 * 0 goes back, 1 shows help for "Customer App", 2 opens the activity's store link in a custom tab,
 * and any other value shares that same link as plain text.
 */
package app.ui

import android.content.Intent
import android.view.View
import app.navigation.AppUtils
import app.session.HelpCache
import com.obdazo.ims.features.user.CustomerAppActivity

class CustomerAppClickListener(
    val activity: CustomerAppActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (action == 0) {
            activity.onBackPressed()
        } else if (action == 1) {
            HelpCache.showHelp(activity, "Customer App")
        } else {
            // 2 opens the link, any other action shares it as plain text
            if (action == 2) {
                AppUtils.openUrlInCustomTab(activity, activity.playStoreUrl)
            } else {
                val text = activity.playStoreUrl
                val intent = Intent("android.intent.action.SEND")
                intent.type = "text/plain"
                intent.putExtra("android.intent.extra.TEXT", text)
                activity.startActivity(intent)
            }
        }
    }
}
