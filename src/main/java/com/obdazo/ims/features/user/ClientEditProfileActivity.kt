/*
 * Lets a user's profile be edited. onCreate requires a serialized UserVo extra and closes the
 * screen without one; otherwise it fills the text fields, avatar and the gender and relationship
 * toggles from that object. The date-of-birth and marriage-date fields open a date picker that
 * cannot go past the day 13 years before today. Picking an image starts a content chooser, and its
 * result is uploaded through UserViewModel before the avatar view changes. The save button hands
 * off to ClientEditProfileClickListener, which reads this screen's state, such as user and items.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.imagepicker.CropImage as ImagePickerResult
import app.navigation.AppUtils
import app.ui.BaseInjectedActivity
import app.ui.ClientEditProfileClickListener
import app.ui3.setVisibleIf
import app.ui3.showError
import app.ui3.stringValue
import dates.DateUtils
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import kotlinx.android.synthetic.main.activity_client_edit_profile.*
import java.util.Calendar

class ClientEditProfileActivity : BaseInjectedActivity(17) {

    val userViewModel by viewModels<UserViewModel>()
    val dietViewModel by viewModels<DietViewModel>()
    /**
     * Set once in onCreate from the launching intent's extra; after that point it is never null,
     * because a missing extra finishes the screen first.
     */
    var user: UserVo? = null
    /**
     * Starts empty and is never filled here; it is exposed through the items getter below.
     */
    val dietCategories = ArrayList<com.obdazo.ims.model.DDItemVo>()

    /**
     * Opens a date picker for the given field. It starts at the field's current date when
     * DateUtils can parse it, and otherwise at the cap. For example, if today is 10 March of year
     * Y, the cap is 10 March of Y−13, and later dates can't be chosen.
     */
    fun showDobPicker(editText: EditText) {
        val maxDate = Calendar.getInstance()
        maxDate.add(Calendar.YEAR, -13)
        val calendar = try {
            // A null parse result is turned into an exception, so null and a parse failure both
            // fall back to maxDate in the one catch.
            DateUtils.parseCalendar(editText.stringValue(), false) ?: throw Exception("")
        } catch (e: Exception) {
            maxDate
        }
        val dialog = DatePickerDialog(this, { _, year, month, dayOfMonth ->
            calendar.set(year, month, dayOfMonth)
            editText.setText(DateUtils.dateFormat.format(calendar.time))
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH))
        // The cap is read here, before any date is chosen, so a later calendar.set on the shared
        // maxDate object doesn't move the limit of this dialog.
        dialog.datePicker.maxDate = maxDate.timeInMillis
        dialog.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only an OK result is uploaded, and the image view changes only once the upload's
        // LiveData emits, not when the file is picked.
        if (resultCode == Activity.RESULT_OK) {
            val uri = data!!.data!!
            userViewModel.uploadClientImage(uri).observe(this) { userImage.setImageURI(uri) }
        } else if (resultCode == 64) {
            // error result reported by the image picker
            showError(ImagePickerResult.getError(data))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener { finish() }
        val btnNext = findViewById<Button>(R.id.btn_signup)
        btnNext.setOnClickListener {
            ClientEditProfileClickListener(this, 1).onClick(it)
        }

        // The user must come in as a serialized UserVo extra; without it the screen closes before
        // any field is wired.
        user = getExtraSerializable() as? UserVo
        if (user == null) {
            finish()
            return
        }

        val et_dob = findViewById<AppTextInputLayout>(R.id.tf_dob).editText
        et_dob?.setOnClickListener { showDobPicker(it as EditText) }
        val et_dom = findViewById<AppTextInputLayout>(R.id.tf_dom).editText
        // The marriage date uses the same picker, so it has the same 13-year cap as the date of
        // birth.
        et_dom?.setOnClickListener { showDobPicker(it as EditText) }
        // Uncheck events are ignored, so the marriage-date field only reacts to the newly checked
        // button.
        relationshipToggle.addOnButtonCheckedListener { _, checkedId, isChecked ->
            if (isChecked) {
                tf_dom.setVisibleIf(checkedId == R.id.married)
            }
        }
        tf_diet_cat_spinner.setOnClickListener {
            tf_diet_cat_spinner.showDropDown()
        }
        userImageView.setOnClickListener {
            startActivityForResult(Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 0)
        }

        val u = user!!
        tf_name.editText?.setText(u.name)
        tf_f_name.editText?.setText(u.fatherName)
        tf_dob.editText?.setText(u.dob)
        tf_dom.editText?.setText(u.marriageDate)
        tf_email.editText?.setText(u.email)
        tf_diet_cat_spinner.setText(u.dietCategoryName)
        AppUtils.loadAvatar(userImage, AppUtils.profileUrl(u.profileImage))
        // Gender matches case-insensitively; null leaves the toggle unchecked, and any value other
        // than male or female selects other.
        when (u.gender?.lowercase()) {
            null -> Unit
            "male" -> genderToggle.check(R.id.male)
            "female" -> genderToggle.check(R.id.female)
            else -> genderToggle.check(R.id.other)
        }
        // Any non-null status other than married, in any case, selects unmarried.
        when (u.relationshipStatus?.lowercase()) {
            null -> Unit
            "married" -> relationshipToggle.check(R.id.married)
            else -> relationshipToggle.check(R.id.unmarried)
        }

        // This covers a null status: no button is checked and the check listener never fires, so
        // the marriage-date field is hidden here.
        tf_dom.setVisibleIf(relationshipToggle.checkedButtonId == R.id.married)
    }

    override fun layoutId(): Int = R.layout.activity_client_edit_profile

    // (user) under the names other screens' listeners read.
    val items: List<com.obdazo.ims.model.DDItemVo> get() = dietCategories
}
