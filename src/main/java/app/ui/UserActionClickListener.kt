package app.ui

import android.view.View
import com.obdazo.ims.model.UserVo

/**
 * Click on an action icon of a user row; kind names the icon.
 * - In the visitor list (VisitorListAdapter): 0 call, 1 SMS, 2 WhatsApp, 3 delete, 4 convert to
 *   client, handed to the list's VisitorActionHandler with its action codes (delete is -1,
 *   convert 3).
 * - In the pending request list (app.diet.MultiTypeAdapter with a UserPendingListActivityRef):
 *   0 approves and 1 declines the request.
 */
class UserActionClickListener(
    private val adapter: Any,
    private val item: UserVo,
    private val position: Int,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (adapter) {
            is VisitorListAdapter -> adapter.callback.showUserActions(
                item,
                when (kind) {
                    0 -> 0
                    1 -> 1
                    2 -> 2
                    3 -> -1
                    else -> 3
                },
                position
            )
            is app.diet.MultiTypeAdapter -> (adapter.callback as UserPendingListActivityRef).activity
                .onRequestAction(item, kind == 0, position)
        }
    }
}
