/*
 * Handles search query changes for UserListActivity in two modes; both pass the query to the
 * adapter's filter when an adapter exists.
 */
package app.ui

import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserListActivity
import app.ui3.ViewExtensions
import kotlin.text.trim

class UserSearchListener(
    private val activity: UserListActivity,
    private val mode: Int,
) : KotlinLambda(1) {
    override fun onQueryChanged(s: String) {
        when (mode) {
            0 -> {
                if (activity.adapter != null) activity.adapter!!.getFilter().filter(s)
                if (s.trim().isEmpty()) {
                    // A blank or whitespace-only query also reloads users, but only if
                    // activity.searchText is non-empty.
                    if (activity.searchText.length > 0) activity.loadUsers()
                }
            }

            else -> {
                // The search icon shows for any non-empty query, even one that is only whitespace.
                ViewExtensions.setVisibleIf(
                    activity.findViewById<AppCompatImageView>(R.id.actionSearch),
                    s.length > 0
                )
                if (activity.adapter != null) activity.adapter!!.getFilter().filter(s)
            }
        }
    }


}
