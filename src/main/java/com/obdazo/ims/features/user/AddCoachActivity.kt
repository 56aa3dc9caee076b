/*
 * Shows a form for creating or editing a coach record. It has English and Hindi fields for name,
 * speciality and description, plus a photo. onCreate takes the coach from the launching extras,
 * picks the title from its token, and gives each control an AddCoachClickListener with a distinct
 * code. It then calls populateFields to fill the inputs. showPickerDialog replaces the record with
 * a template stripped of its token. onActivityResult uploads a chosen photo through the view model
 * and records the emitted value in imageName, which drives the add or edit badge.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.base.SwitchingProvider
import app.imagepicker.CropImage as ImagePickResult
import app.session.MenuPermission
import app.ui.AddCoachClickListener
import app.ui.TemplateListSheet
import app.ui3.setVisibleIf
import app.ui3.showAlert
import app.ui3.showToast
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.model.CoachVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddCoachActivity : SwitchingProvider(23) {
    val viewModel by viewModels<UserViewModel>()
    /**
     * Record in the form; null for a blank form, and a non-null token marks an existing coach.
     */
    var coach: CoachVo? = null
    lateinit var menuPermission: MenuPermission
    /**
     * Template coaches for showPickerDialog; an empty list makes the dialog show a toast and
     * return.
     */
    val pickerItems = ArrayList<Any>()
    /**
     * Current photo name; null shows the add badge, anything else the edit badge.
     */
    var imageName: String? = null
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    public override fun getLayoutResId() = R.layout.activity_add_coach
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Any extra that is absent or not a CoachVo leaves coach null and the screen in add mode.
        coach = extraSerializable as? CoachVo
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener(AddCoachClickListener(this, 0))
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = if (coach?.token != null) "Edit Coach" else "Add Coach"
        val imageAction = findViewById<ImageView>(R.id.action_1)
        // delete is offered only for an existing coach and when the menu permission allows it
        setVisibleIf(imageAction, coach?.token != null && menuPermission.findMenuItem(
            5)?.isDelete == true)
        imageAction.setImageResource(R.drawable.ic_baseline_delete_24)
        imageAction.setOnClickListener(AddCoachClickListener(this, 1))
        val userImageView = findViewById<RelativeLayout>(R.id.userImageView)
        // The click target is the whole photo container rather than the image itself.
        userImageView.setOnClickListener(AddCoachClickListener(this, 2))
        val btnSave = findViewById<Button>(R.id.btn_submit)
        btnSave.setOnClickListener(AddCoachClickListener(this, 3))
        val actionTemplate = findViewById<AppCompatTextView>(R.id.actionTemplate)
        // Templates are offered only in add mode, because choosing one overwrites the record.
        setVisibleIf(actionTemplate, coach?.token == null)
        actionTemplate.setOnClickListener(AddCoachClickListener(this, 4))

        populateFields()

        val tf_name = findViewById<AppTextInputLayout>(R.id.tf_name).editText
        if (tf_name != null) {
            tf_name.requestFocus()
        }
    }

    /**
     * With coach null, no field is touched and imageName is left as it was; only the badge icon is
     * recalculated.
     */
    fun populateFields() {
        coach?.let { it1 ->
            val p1 = findViewById<AppTextInputLayout>(R.id.tf_name).editText
            if (p1 != null) p1.setText(it1?.coachName)

            val p2 = findViewById<AppTextInputLayout>(R.id.tf_name_hi).editText
            if (p2 != null) p2.setText(it1?.coachNameHindi)

            val p3 = findViewById<AppTextInputLayout>(R.id.tf_speciality).editText
            if (p3 != null) p3.setText(it1?.speciality)

            val p4 = findViewById<AppTextInputLayout>(R.id.tf_speciality_hi).editText
            if (p4 != null) p4.setText(it1?.specialityHindi)

            val p5 = findViewById<AppTextInputLayout>(R.id.tf_desc).editText
            if (p5 != null) p5.setText(it1?.description)

            val p6 = findViewById<AppTextInputLayout>(R.id.tf_desc_hi).editText
            if (p6 != null) p6.setText(it1?.descriptionHindi)

            val userImage = findViewById<AppCompatImageView>(R.id.userImage)
            // The stored photo name goes through loadAvatar, while a freshly uploaded photo in
            // onActivityResult goes through loadImage with a placeholder.
            AppUtils.loadAvatar(userImage, it1?.image?.let { url -> "https://datacenter.example/DataContainer/studio/Coach/$url" })

            // Assigned even when the record has no photo, so picking a template without one resets
            // the badge to add.
            imageName = it1?.image
        }

        val userImageEdit = findViewById<AppCompatImageView>(R.id.userImageEdit)
        userImageEdit.setImageResource(if (imageName == null) R.drawable.ic_baseline_add_24 else R.drawable.ic_baseline_edit_24)
    }

    fun showPickerDialog() {
        if(pickerItems.isEmpty())
        {
            showToast("Data not available")
            return
        }
        val sheet = TemplateListSheet(pickerItems){ tag: Int, any: Any ->
            // A picked template fills the form as a new coach.
            coach = (any as CoachVo).apply { token = null }
            populateFields()
        }
        sheet.show(supportFragmentManager, "909")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, not the request code, so any successful result counts
        // as a chosen photo.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Both the Intent and its URI must be non-null, or the assertions throw.
                val resultUri: Uri = data!!.data!!
                // Once the upload emits, the local URI is shown as the preview and the emitted
                // value becomes imageName. Observation ends with this activity's lifecycle.
                viewModel.saveCoachImage(resultUri).observe(this@AddCoachActivity, Observer { url ->
                    val userImage = findViewById<AppCompatImageView>(R.id.userImage)
                    AppUtils.loadImage(userImage, resultUri.toString(), R.drawable.image_placeholder, false)
                    imageName = url
                    val imageEdit = findViewById<AppCompatImageView>(R.id.userImageEdit)
                    imageEdit.setImageResource(if (imageName == null) R.drawable.ic_baseline_add_24 else R.drawable.ic_baseline_edit_24)
                })
            }

            // the image picker reported an error
            64 -> {
                showAlert(ImagePickResult.getErrorMessage(data))
            }
        }
    }
}
