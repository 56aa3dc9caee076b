/*
 * Handles the clicks of several controls on the add-coach screen, choosing the action by the mode
 * passed in at construction. Mode 0 goes back, mode 1 asks for delete confirmation, mode 2 opens a
 * square image picker, mode 3 checks the form and submits a CoachVo, and any other mode opens the
 * coach picker. The submit and list-load requests hand their results to AddCoachResultObserver,
 * with mode 0 for a submit and mode 1 for a list load.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.validation.FieldValidator
import app.imagepicker.CropImage
import app.ui3.CancelClickListener
import app.ui3.getEditTextValue
import app.ui3.isValidName
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddCoachActivity
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddCoachClickListener (private val activity: AddCoachActivity,val mode:Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                val b = activity
                b.onBackPressed()
            }
            1 -> {
                val b = activity
                val builder = AlertDialogBuilder(b)
                builder.setTitle("Delete this Coach?")
                builder.applyStyle()
                builder.setMessage("This action cannot be undone.")
                // The confirm button passes the delete on to MultiClickListener mode 8 on the same
                // activity; the dialog itself only asks for confirmation.
                builder.setPositiveButton("Yes, delete it", MultiClickListener(b,8))
                builder.setNegativeButton(
                    R.string.caption_cancel,
                    CancelClickListener(
                        17
                    )
                )
                builder.show()
            }
            2 -> {
                val b = activity
                // The ratio, pixel limits and size cap together ask for a 300 by 300 image of at
                // most 512 KB; the picked file is not handled in this listener.
                CropImage.with(b)
                    .setCropRatio(300f, 300f)
                    .setMaxSizeKb(512)
                    .setWidthHeightLimit(300, 300)
                    .showChooser()
            }
            3 -> {
                val b = activity

                // The checks run in the order photo, name, speciality, description, and the first
                // failure stops the rest, so a missing photo together with an empty name only
                // shows the photo toast.
                if (b.imageName == null) {
                    b.showToast("Upload coach photo")
                } else if ((b.findCachedViewById(R.id.tf_name) as AppTextInputLayout).editText?.isValidName() != true) {
                    (b.findCachedViewById(R.id.tf_name) as AppTextInputLayout).error = "Enter valid name"
                } else if ((b.findCachedViewById(R.id.tf_speciality) as AppTextInputLayout).let { FieldValidator.textLength(it, "tf_speciality", it) } == 0) {
                    (b.findCachedViewById(R.id.tf_speciality) as AppTextInputLayout).error = "Enter speciality"
                } else if ((b.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).let { FieldValidator.textLength(it, "tf_desc", it) } == 0) {
                    (b.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).error = "Enter Description"
                } else {

                    val vo = CoachVo()
                    vo.coachName = (b.findCachedViewById(R.id.tf_name) as AppTextInputLayout).getEditTextValue()
                    // The Hindi fields are read but never validated, so they can be empty here.
                    vo.coachNameHindi = (b.findCachedViewById(R.id.tf_name_hi) as AppTextInputLayout).getEditTextValue()
                    vo.speciality = (b.findCachedViewById(R.id.tf_speciality) as AppTextInputLayout).getEditTextValue()
                    vo.specialityHindi = (b.findCachedViewById(R.id.tf_speciality_hi) as AppTextInputLayout).getEditTextValue()
                    vo.description = (b.findCachedViewById(R.id.tf_desc) as AppTextInputLayout).getEditTextValue()
                    vo.descriptionHindi = (b.findCachedViewById(R.id.tf_desc_hi) as AppTextInputLayout).getEditTextValue()
                    // The token comes from the activity's current coach and is null when that
                    // coach is null.
                    vo.token = b.coach?.token
                    vo.image = b.imageName
                    // Runs only after every field, including token and image, has been set, so it
                    // sees the final English values.
                    vo.fillMissingHindiFields()

                    val vm = b.viewModel
                    val temp = vm.addCoach(vo)
                    // Each submit click creates a new LiveData and observer, both bound to the
                    // activity's lifecycle.
                    temp.observe(b,AddCoachResultObserver(b,0))
                }
            }
            else -> {
                val b = activity

                // With an empty list this click only starts the load and leaves the result to the
                // observer; with a cached list the picker opens at once.
                if (b.pickerItems.isEmpty()) {
                    val vm = b.viewModel
                    val temp = vm.loadCoachList()
                    temp.observe(b, AddCoachResultObserver(b,1))

                } else
                    b.showPickerDialog()
            }
        }
    }
}
