/*
 * Routes a click on the document-upload screen to one of four actions, chosen by the action code
 * given at construction. Code 0 goes back, and code 1 checks that a customer and a file are chosen
 * before uploading. Code 2 opens the image picker, and any other code opens the customer picker.
 */
package app.ui

import android.content.Intent
import android.view.View
import app.diet.ActivityResultHandler
import app.imagepicker.CropImage
import app.ui3.showAlert
import com.obdazo.ims.features.user.AddCxDocActivity
import com.obdazo.ims.features.user.UserSelectActivity

class AddDocClickListener(
    private val activity: AddCxDocActivity,
    private val action: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when(action){
            0 -> activity.onBackPressed()
            1 -> {
                // The customer check comes first, so with nothing chosen only "Select Customer" is
                // shown.
                if(activity.selectedUser == null){
                    activity.showAlert("Select Customer")
                }else if(activity.documentUri == null){
                    activity.showAlert("Select File")
                }else{
                    // Both the id and the uri are forced non-null; the upload result goes to
                    // ActivityResultHandler with code 10.
                    activity.viewModel.value.uploadDocument(activity.selectedUser!!.getId()!!,
                        activity.documentUri!!).observe(activity, ActivityResultHandler(activity, 10))
                }
            }
            2 -> {
                val picker = CropImage.with(activity)
                // The size cap and crop flag must be set before start() for the picker to use
                // them.
                picker.setMaxSizeKb(512)
                picker.crop = true
                picker.start()
            }
            else -> {
                val intent = Intent(activity,UserSelectActivity::class.java)
                intent.putExtra("multi-check",false)
                // request code of the customer picker result
                activity.startActivityForResult(intent,109)
            }
        }
    }
}
