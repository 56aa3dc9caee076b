/*
 * Shows a form for creating or editing a champion record, with English and Hindi name and
 * achievement fields and a photo. onCreate reads the champion from the launching extras, sets the
 * title, and wires each control to an AddChampionClickListener with its own code. It then calls
 * populateFields to copy the record into the form. showPickerDialog can swap the record for a
 * template, and onActivityResult sends a picked photo through the view model and keeps the emitted
 * value in imageName. A non-null token on the record means edit mode and a null one means add
 * mode.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.base.SwitchingProvider
import app.imagepicker.CropImage as ImagePickResult
import app.session.MenuPermission
import app.ui.AddChampionClickListener
import app.ui.TemplateListSheet
import app.ui3.setVisibleIf
import app.ui3.showAlert
import app.ui3.showToast
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.model.ChampionVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddChampionActivity : SwitchingProvider(22) {
    val viewModel by viewModels<UserViewModel>()
    /**
     * Photo name for the current record. populateFields copies it from the record and
     * onActivityResult replaces it with the upload result. Null means no photo, which shows the
     * add badge instead of the edit badge.
     */
    var imageName: String? = null
    /**
     * Record shown in the form, or null for a blank form; its token decides between add and edit
     * mode.
     */
    var champion: ChampionVo? = null
    lateinit var menuPermission: MenuPermission
    /**
     * Template records offered by showPickerDialog, which refuses to open while this list is
     * empty.
     */
    val pickerItems = ArrayList<Any>()
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_champion
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or non-champion extra leaves champion null, so the screen opens in add mode.
        champion = extraSerializable as? ChampionVo
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener( AddChampionClickListener(this, 0))
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.setText(if (champion?.token != null) "Edit Champion" else "Add Champion")
        val action1 = findViewById<ImageView>(R.id.action_1)
        // delete is offered only for an existing champion and when the menu permission allows it
        setVisibleIf(action1, champion?.token != null && menuPermission.findMenuItem(
            6)?.isDelete == true)
        action1.setImageResource(R.drawable.ic_baseline_delete_24)
        action1.setOnClickListener( AddChampionClickListener(this, 1))
        val editPhoto = findViewById<AppCompatImageView>(R.id.image)
        editPhoto.setOnClickListener( AddChampionClickListener(this, 2))
        val btnSave = findViewById<Button>(R.id.btn_submit)
        btnSave.setOnClickListener( AddChampionClickListener(this, 3))
        val actionTemplate = findViewById<AppCompatTextView>(R.id.actionTemplate)
        // The template action appears only when adding, since picking a template replaces the
        // record and clears its token.
        setVisibleIf(actionTemplate, champion?.token == null)
        actionTemplate.setOnClickListener(
            AddChampionClickListener(this, 4)
        )

        // Runs after champion is read from the extras, so the form is filled before focus moves to
        // the name field.
        populateFields()

        val tf_name = findViewById<AppTextInputLayout>(R.id.tf_name).editText
        if (tf_name != null) {
            tf_name.requestFocus()
        }
    }

    fun populateFields() {
        // With no champion nothing is copied and imageName keeps its earlier value; only the badge
        // below is refreshed.
        champion?.let { it1 ->
            val p1 = findViewById<AppTextInputLayout>(R.id.tf_name).editText
            if (p1 != null) p1.setText(it1?.championsName)

            val p2 = findViewById<AppTextInputLayout>(R.id.tf_name_hi).editText
            if (p2 != null) p2.setText(it1?.championsNameHindi)

            val p3 = findViewById<AppTextInputLayout>(R.id.tf_achievement).editText
            if (p3 != null) p3.setText(it1?.description)

            val p4 = findViewById<AppTextInputLayout>(R.id.tf_achievement_hi).editText
            if (p4 != null) p4.setText(it1?.descriptionHindi)

            val userImage = findViewById<AppCompatImageView>(R.id.image)
            AppUtils.loadImage(userImage, it1?.image?.let { url -> "https://datacenter.example/DataContainer/studio/Champions/$url" } , R.drawable.image_placeholder, false)

            // Copied even when null, so a template with no photo clears an earlier name and the
            // badge returns to the add icon.
            imageName = it1?.image
        }

        val imageEdit = findViewById<AppCompatImageView>(R.id.imageEdit)
        imageEdit.setImageResource(if (imageName == null) R.drawable.ic_baseline_add_24 else R.drawable.ic_baseline_edit_24)
    }

    fun showPickerDialog() {
        if(pickerItems.isEmpty())
        {
            showToast("Data not available")
            return
        }
        // The callback casts the chosen item to ChampionVo, so pickerItems must hold only champion
        // records.
        val sheet = TemplateListSheet(pickerItems){ tag: Int, any: Any ->
            // A picked template fills the form as a new champion (as ActionClickListener 11 does).
            champion = (any as ChampionVo).apply { token = null }
            populateFields()
            showToast("Click on SUBMIT to save this")
        }
        sheet.show(supportFragmentManager, "909")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the result code is checked, so any successful result reaching this activity is
        // handled as a picked image.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // The result Intent and its URI must both be present; the non-null assertions
                // throw otherwise.
                val resultUri: Uri = data!!.data!!
                // When the view model emits, the preview loads the local URI and imageName takes
                // the emitted value. The observer is bound to this activity's lifecycle.
                viewModel.saveChampionImage(resultUri).observe(this@AddChampionActivity, Observer { url ->
                    val userImage = findViewById<AppCompatImageView>(R.id.image)
                    AppUtils.loadImage(userImage, resultUri.toString(), R.drawable.image_placeholder, false)
                    imageName = url
                    val imageEdit = findViewById<AppCompatImageView>(R.id.imageEdit)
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
