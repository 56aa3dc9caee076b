/*
 * Lets the user attach a document image to a customer. onCreate takes a preselected customer from
 * the extras and shows its name in the customer field. The back arrow, submit button, add-file
 * text and customer field each get an AddDocClickListener with its own code. onActivityResult
 * either stores a customer returned by the selector or keeps the URI of a picked document and
 * previews it. The results are held in selectedUser and documentUri.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.TextView
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.base.SwitchingProvider
import app.imagepicker.CropImage as ImagePickResult
import app.ui.AddDocClickListener
import app.ui3.showAlert
import app.navigation.AppUtils
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class AddCxDocActivity : SwitchingProvider(24){
    val viewModel by viewModels<UserViewModel>()
    /**
     * Customer the document is for; set from the extras and replaced by each selector result.
     */
    var selectedUser: UserVo? = null
    /**
     * URI of the picked document image; null until a successful pick.
     */
    var documentUri: Uri? = null
    companion object {
        const val DEFAULT_REQUEST_CODE = 0
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_add_cx_doc
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null extra is accepted, but an extra of another type throws a ClassCastException.
        selectedUser = extraSerializable as UserVo?
        val ivBack = findViewById<AppCompatImageView>(R.id.ivBack)
        ivBack.setOnClickListener( AddDocClickListener(this, 0))
        val buttonSubmit = findViewById<Button>(R.id.btnSubmit)
        buttonSubmit.setOnClickListener(AddDocClickListener(this, 1))
        val textAdd = findViewById<TextView>(R.id.txtAddFile)
        textAdd.setOnClickListener(AddDocClickListener(this, 2))
        val tvTitle = findViewById<AppCompatTextView>(R.id.tvTitle)
        tvTitle.text = "Add Document"

        val userDropdownLayout = findViewById<AppTextInputLayout>(R.id.tf_user)
        userDropdownLayout.hint = "Select Customer*"
        val et_user = findViewById<AppTextInputLayout>(R.id.tf_user).editText
        if (et_user != null) {
            et_user.setText(selectedUser?.name)
        }
        // The listener sits on the inner edit text, so taps on the field itself trigger code 3.
        userDropdownLayout.editText?.setOnClickListener(AddDocClickListener(this, 3))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // 109: a customer was picked in the selector
        if (requestCode == 109 && resultCode == RESULT_OK) {
            // A missing or wrongly typed extra leaves both selectedUser and the field text
            // unchanged.
            val selectedVo: UserVo? = data?.getSerializableExtra(extraKey) as? UserVo

            if (selectedVo != null) {
                selectedUser = selectedVo
                val et_user = findViewById<AppTextInputLayout>(R.id.tf_user).editText
                if (et_user != null) {
                    et_user.setText(selectedVo.name)
                }
            }
        } else {
            // Every result outside the selector case lands here, including a cancelled selector,
            // which matches neither branch unless its code is 64.
            when (resultCode) {
                Activity.RESULT_OK -> {
                    // The result must carry a URI; the non-null assertions throw otherwise.
                    documentUri = data!!.data!!
                    val docImage = findViewById<AppCompatImageView>(R.id.docImage)
                    AppUtils.loadImage(docImage, documentUri.toString(), 0, false)
                }

                // the image picker reported an error
                64 -> {
                    showAlert(ImagePickResult.getErrorMessage(data))
                }
            }
        }
    }
}
