/*
 * Handles the chat user list screen's buttons: code 0 clears the search box, and any other code
 * shows the help registered under the "Chat" topic through HelpCache.
 */
package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.session.HelpCache
import com.gymindia.partner.R
import com.obdazo.ims.features.user.ChatUserListActivity

class ChatUserListClickListener (
    private val activity: ChatUserListActivity,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (action){
            0 -> {
                (activity.findCachedViewById(R.id.etSearchBox) as AppCompatEditText).setText("")
            }
            else -> {
                HelpCache.showHelp(activity, "Chat")
            }
        }

    }

}
