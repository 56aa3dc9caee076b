/*
 * Long-press handler that copies a chat message's text to the clipboard and confirms it with a
 * toast.
 */
package app.ui

import android.view.View
import app.navigation.AppUtils
import app.ui3.showToast
import com.obdazo.ims.model.ChatVo

class CopyMessageLongClickListener(private val item: ChatVo) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        AppUtils.copyToClipboard(view.context, item.text!!)
        view.context.showToast("Message copied to clipboard")
        // Returning true consumes the long press.
        return true
    }
}
