package app.adapters

import android.view.View
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Observer
import com.gymindia.partner.R
import com.obdazo.ims.features.dashboard.MainActivity
import com.obdazo.ims.views.custom.BottomNavBar

/**
 * The main screen's callbacks; kind tells which: 0 the bottom navigation (a tab was picked),
 * 1 the partner plan order changed, 2 the chat unread counts changed, 3 the stored notifications
 * changed, 4 the notification permission result, 5 the unread notification count.
 */
class MainActivityCallback(private val activity: MainActivity, private val kind: Int) :
    Observer<Any?>, ActivityResultCallback<Boolean>, BottomNavBar.NavigationChangeListener {

    /** Kind 0: the bottom navigation moved to [position]; the pager follows without animation. */
    override fun onNavigationChanged(view: View?, position: Int) {
        activity.findViewById<androidx.viewpager2.widget.ViewPager2>(R.id.view_pager).setCurrentItem(position, false)
    }

    override fun onChanged(value: Any?) {
        when (kind) {
            1 -> activity.checkPrtPlanStatus()
            2 -> activity.updateUnreadCount()
            3 -> activity.loadRepositoryData()
            // The bell is shown selected while there are unread notifications.
            5 -> activity.findViewById<View>(R.id.ivNotification).isSelected = ((value as? Number)?.toInt() ?: 0) > 0
            else -> {}
        }
    }

    /** Kind 4: the notification permission was answered. */
    override fun onActivityResult(result: Boolean) {
        activity.permissionHelper.onResult(result)
    }
}
