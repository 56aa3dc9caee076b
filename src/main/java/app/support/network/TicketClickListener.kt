/*
 * Handles clicks in the support ticket conversation screen, acting on the type fixed at
 * construction: it either starts an image picker or sends the typed message.
 */
package app.support.network

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.ui3.getTrimmedText
import app.ui3.hideKeyboard
import com.gymindia.partner.R
import com.obdazo.ims.features.support.SupportTicketConversationActivity
import app.imagepicker.CropImage

class TicketClickListener(
    private val activity: SupportTicketConversationActivity,
    private val type: Int
) : View.OnClickListener {

    // Type 0 opens the image picker; any other type sends the typed message
    override fun onClick(v: View?) {
        when(type){
            0-> {
                val picker = CropImage.with(activity)
                // Sets the picker's maximum size to 400 KB before starting it.
                picker.setMaxSizeKb(400)
                picker.start()
            }
            else->{
                val etMessage = activity.findChildView<AppCompatEditText>(R.id.etMessage)
                // If the trimmed text is empty, nothing happens: the keyboard stays open and
                // nothing is sent.
                if (!etMessage.getTrimmedText().isEmpty()){
                    activity.hideKeyboard()
                    // The field is looked up and trimmed again rather than reusing etMessage, and
                    // null is passed as the first argument.
                    activity.sendQuery(
                        null, activity.findChildView<AppCompatEditText>(
                            R.id.etMessage
                        ).getTrimmedText()
                    )
                }
            }
        }
    }
}
