/*
 * Turns a tap on a user row's action into an action code for the adapter's callback.
 */
package app.ui

import android.view.View
import com.obdazo.ims.model.UserVo

class UserActionClickListener2(
    val adapter: UserActionAdapter,
    val item: UserVo,
    val position: Int,
    val mode: Int
) : View.OnClickListener {

    // Passes the action code chosen by the mode to the adapter's callback
    override fun onClick(v: View?) {
        when (mode) {
            0 -> adapter.callback.onItemAction(item, 0, position)
            1 -> adapter.callback.onItemAction(item, 1, position)
            2 -> adapter.callback.onItemAction(item, 2, position)
            // Codes do not always equal modes: mode 3 sends -1, and any mode above 3 sends 3, so
            // modes 0 to 2 are the only ones passed through unchanged.
            3 -> adapter.callback.onItemAction(item, -1, position)
            else -> adapter.callback.onItemAction(item, 3, position)
        }
    }
}
