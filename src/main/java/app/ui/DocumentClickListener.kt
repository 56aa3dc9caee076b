/*
 * Handles taps on a document row in a MultiTypeAdapter whose callback must be a CxDocumentsRef.
 * Type 0 asks the user to confirm deletion, and any other type opens the document in an image
 * dialog.
 */
package app.ui

import android.view.View
import app.diet.ItemActionDialogListener
import app.diet.MultiTypeAdapter
import app.dialog.AlertDialogBuilder
import app.navigation.AppUtils
import app.ui3.CancelClickListener
import com.gymindia.partner.R
import com.obdazo.ims.model.CxDocumentVo

class DocumentClickListener(
    private val holder: MultiTypeAdapter,
    private val item: CxDocumentVo,
    private val position: Int,
    private val type: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val ref = holder.callback as CxDocumentsRef
                val activity = ref.activity
                AlertDialogBuilder(activity).run {
                    setTitle("Delete this document?")
                    markDestructive()
                    setMessage("This action cannot be undone.")
                    // The deletion itself is handed to ItemActionDialogListener with action code
                    // 4, which gets both the item and its adapter position.
                    setPositiveButton("Yes, delete it", ItemActionDialogListener(activity, item, position, 4))
                    setNegativeButtonRes(R.string.caption_cancel, CancelClickListener(27))
                    show()
                }
            }
            else -> {
                val ref = holder.callback as CxDocumentsRef
                // When fileName is null, the dialog receives null instead of a built image
                // address.
                AppUtils.showImageDialog(ref.activity, item.fileName?.let { "https://storage.appserver.example/documents/clients/$it" })
            }
        }
    }
}
