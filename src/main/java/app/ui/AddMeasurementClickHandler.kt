/*
 * Handles every click on the add-measurement screen with one listener class, where the integer
 * type picks the action. The actions are going back, picking a date, submitting the form, choosing
 * an image for slot 1 or 2, clearing either slot, or opening customer selection. Submitting copies
 * each form field into the activity's mDataVo. It then checks the fields in a fixed order and
 * calls submitMeasurement only when all checks pass. Image picking sets activity.retainedCount to
 * the slot number before showing the chooser.
 */
package app.ui

import android.app.DatePickerDialog
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.EditText
import app.ui3.getEditTextValue
import app.ui3.showAlert
import app.ui3.toFloatOrZero
import app.imagepicker.CropImage
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddMeasurementActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.views.custom.AppTextInputLayout
import java.util.Calendar
import java.util.Date

/**
 * type picks the branch: 0 to 6 each have their own action, and any other value opens the customer
 * picker.
 */
class AddMeasurementClickHandler(val activity: AddMeasurementActivity , val type : Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (type) {
            0->  activity.onBackPressed()
            1->{
                val currentCalendar =  activity.calendar
                synchronized(activity) {
                    // The cast means this action only works on an EditText; a null or non-EditText
                    // view throws here.
                    val tf : EditText = v as EditText
                    // The dialog opens on the date held in activity.calendar. The listener gets
                    // that calendar and the field so the chosen date can go back into both.
                    val datePickerDialog = DatePickerDialog(activity, DatePickerListener(
                        currentCalendar, tf, 1), currentCalendar.get(Calendar.YEAR),
                            currentCalendar.get(Calendar.MONTH), currentCalendar.get(Calendar.DAY_OF_MONTH)
                    )

                    // The maximum date is the current time, so future dates are not offered.
                    datePickerDialog.datePicker.maxDate = Date().time
                    datePickerDialog.show()
                }
            }
            2->{
                val measurementVO =  activity.mDataVo
                // The date is stored as the text in the field, without parsing.
                measurementVO.measurementDateString = activity.findViewById<AppTextInputLayout>(R.id.tf_date).getEditTextValue()
                // The checks below treat a height or weight of 0f as not entered.
                measurementVO.height = activity.findViewById<AppTextInputLayout>(R.id.tf_height).getEditTextValue().toFloatOrZero()
                measurementVO.weight = activity.findViewById<AppTextInputLayout>(R.id.tf_weight).getEditTextValue().toFloatOrZero()
                measurementVO.neck = activity.findViewById<AppTextInputLayout>(R.id.tf_neck).getEditTextValue().toFloatOrZero()
                measurementVO.shoulderRound = activity.findViewById<AppTextInputLayout>(R.id.tf_shoulder).getEditTextValue().toFloatOrZero()
                measurementVO.chest = activity.findViewById<AppTextInputLayout>(R.id.tf_chest).getEditTextValue().toFloatOrZero()
                measurementVO.waist = activity.findViewById<AppTextInputLayout>(R.id.tf_waist).getEditTextValue().toFloatOrZero()
                measurementVO.hips = activity.findViewById<AppTextInputLayout>(R.id.tf_hips).getEditTextValue().toFloatOrZero()
                measurementVO.calves = activity.findViewById<AppTextInputLayout>(R.id.tf_calves).getEditTextValue().toFloatOrZero()
                measurementVO.calvesL = activity.findViewById<AppTextInputLayout>(R.id.tf_calves_l).getEditTextValue().toFloatOrZero()
                measurementVO.calvesR = activity.findViewById<AppTextInputLayout>(R.id.tf_calves_r).getEditTextValue().toFloatOrZero()
                measurementVO.thighL = activity.findViewById<AppTextInputLayout>(R.id.tf_thigh_l).getEditTextValue().toFloatOrZero()
                measurementVO.thighR = activity.findViewById<AppTextInputLayout>(R.id.tf_thigh_r).getEditTextValue().toFloatOrZero()
                measurementVO.thighU = activity.findViewById<AppTextInputLayout>(R.id.tf_thigh_u).getEditTextValue().toFloatOrZero()
                measurementVO.fatPercentage = activity.findViewById<AppTextInputLayout>(R.id.tf_fat).getEditTextValue().toFloatOrZero()
                measurementVO.leanMusclePercentage = activity.findViewById<AppTextInputLayout>(R.id.tf_lean_muscle).getEditTextValue().toFloatOrZero()
                measurementVO.forArm = activity.findViewById<AppTextInputLayout>(R.id.tf_forarm).getEditTextValue().toFloatOrZero()
                measurementVO.armL = activity.findViewById<AppTextInputLayout>(R.id.tf_arm_l).getEditTextValue().toFloatOrZero()
                measurementVO.armR = activity.findViewById<AppTextInputLayout>(R.id.tf_arm_r).getEditTextValue().toFloatOrZero()
                measurementVO.midUpperArmCircumference = activity.findViewById<AppTextInputLayout>(R.id.tf_arm_m_u).getEditTextValue().toFloatOrZero()

               // Only the first failing check shows an alert. For example, with no customer and no
               // height, the user sees "Select Customer" alone.
               when{
                   activity.mDataVo.clientId == 0 ->{
                       activity.showAlert("Select Customer")
                   }
                   activity.mDataVo.height == 0f ->{
                       activity.showAlert("Enter correct Height")
                   }
                   activity.mDataVo.weight == 0f ->{
                       activity.showAlert("Enter correct Weight")
                   }
                   // Only image1 is required; image2 is not checked.
                   TextUtils.isEmpty(activity.mDataVo.image1) ->{
                       activity.showAlert("Please attach fully body image")
                   }
                   // The two percentage checks reject values above 100.
                   activity.mDataVo.fatPercentage > 100f ->{
                       activity.showAlert("Fat percentage is not valid")
                   }
                   activity.mDataVo.leanMusclePercentage > 100f ->{
                       activity.showAlert("Lean Muscle percentage is not valid")
                   }
                   else->{
                       val viewModel =  activity.userViewModel.value
                       // The observer is bound to the activity's lifecycle, and each successful
                       // submit click registers a new one.
                       viewModel.submitMeasurement(data = activity.mDataVo).observe(activity , AddMeasurementObserver(activity , 1))
                   }
               }
            }
            3->{
                // Slot 1 is marked pending before the chooser opens; picked images are limited to
                // 512 KB.
                activity.retainedCount = 1
                CropImage.with(activity).apply {
                    setMaxSizeKb(512)
                }.showChooser()
            }
            4->{
                activity.retainedCount = 2
                CropImage.with(activity).apply {
                    setMaxSizeKb(512)
                }.showChooser()
            }
            5->{
                // Once image1 is cleared, submit fails the image check until a new image is
                // attached.
                activity.mDataVo.image1 = null
                activity.showImageSlot(url = null, path = null, number = 1)
            }
            6->{
                activity.mDataVo.image2 = null
                activity.showImageSlot(url = null, path = null, number = 2)
            }
            else  -> {
               val intent = Intent(activity , UserSelectActivity::class.java).apply {
                   putExtra("multi-check", false)
               }
                // The chosen customer comes back to the activity with request code 109.
                activity.startActivityForResult(intent, 109)
            }
        }
    }
}
