package app.notification

import android.content.DialogInterface
import com.obdazo.ims.features.notification.SendNotificationActivity

class MultiChoiceToggleListener(private val activity: SendNotificationActivity) :
    DialogInterface.OnMultiChoiceClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int, isChecked: Boolean) {
        val selectionItem = activity.selectionItems[which]
        // Triple is immutable, so the entry is replaced, keeping its first two values with the new
        // checked state.
        activity.selectionItems[which] = Triple(selectionItem.first, selectionItem.second, isChecked)
    }

}
