/*
 * Handles the clicks on the message-template form, chosen by kind. Kind 0 goes back. Kind 1
 * validates the name and description, copies them into the activity's template object, and
 * launches a save whose result is observed by the activity. Any other kind inserts the chip's
 * variable text at the cursor of the description field.
 */
package app.ui

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.diet.ActivityResultHandler
import app.ui3.ViewExtensions
import app.validation.FieldValidator
import com.google.android.material.chip.Chip
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddMsgTemplateActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlinx.coroutines.launch

class MsgTemplateClickListener2(
    private val activity: AddMsgTemplateActivity,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> {
                val nameLayout = activity.findViewById<AppTextInputLayout>(R.id.tf_name)
                // The name is checked before the description, so only the first empty field shows
                // an error, and the save does not start.
                if (FieldValidator.textLength(nameLayout, "tf_name", nameLayout) == 0) {
                    activity.findViewById<AppTextInputLayout>(R.id.tf_name).error =  "Enter Value" 
                    return
                }
                val descLayout = activity.findViewById<AppTextInputLayout>(R.id.tf_desc)
                if (FieldValidator.textLength(descLayout, "tf_desc", descLayout) == 0) {
                    activity.findViewById<AppTextInputLayout>(R.id.tf_desc).error = "" +  "Enter Value"
                    return
                }
                // The template object is filled before the launch, because the save lambda
                // receives this same object.
                activity.msgTemplateVo.templateText = ViewExtensions.getEditTextValue(activity.findViewById<AppTextInputLayout>(R.id.tf_desc))
                activity.msgTemplateVo.templateName = ViewExtensions.getEditTextValue(activity.findViewById<AppTextInputLayout>(R.id.tf_name))
                val viewModel = activity.userViewModel
                val data = activity.msgTemplateVo
                val result = MutableLiveData<Any?>()
                // The save runs in viewModelScope and writes into a fresh LiveData. Observing it
                // with the activity as lifecycle owner delivers the result to
                // ActivityResultHandler kind 11 only while the activity is active.
                viewModel.viewModelScope.launch(block = MsgTemplateSaveLambda(viewModel, data, result))
                result.observe(activity, ActivityResultHandler(activity, 11))
            }
            else -> {
                val editText = activity.findViewById<AppTextInputLayout>(R.id.tf_desc).editText!!
                // The chip text plus a trailing space is inserted at selectionStart, so any text
                // after the cursor is kept.
                editText.text.insert(editText.selectionStart, "${activity.findViewById<Chip>(R.id.tmVarCxName).text} ")
            }
        }
    }
}
