/*
 * Collects a subject, a query and an optional attachment for a support contact form. onCreate
 * wires the back control, the submit button, both text fields and the upload area to adapter
 * objects that receive this activity and an index, then focuses the subject field. When an image
 * picker returns, onActivityResult hands the URI to SupportViewModel.uploadFile and observes the
 * result with a ResultObserver. updateSubmitButton enables submit from the lengths of the two
 * fields.
 */
package com.obdazo.ims.features.support

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.activity.viewModels
import androidx.appcompat.widget.AppCompatImageView
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.ui3.ViewExtensions.showAlert
import app.imagepicker.CropImage
import supportui.ClickAdapter
import supportui.ResultObserver
import supportui.TextWatcherAdapter

class ContactActivity : SwitchingProvider(14) {
    val viewModel: SupportViewModel by viewModels()

    /** The stored name of the uploaded attachment, set when the upload succeeds. */
    var fileName: String? = null

    override fun getLayoutResId(): Int
        = R.layout.activity_contact

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val back = findViewById<AppCompatImageView>(R.id.ivBack)
        back.setOnClickListener(ClickAdapter(this, 0))
        val button = findViewById<Button>(R.id.btn_submit)
        button.setOnClickListener(ClickAdapter(this, 1))
        // The watchers are attached through getEditText() with a safe call, so a field without an
        // inner EditText gets no watcher instead of a crash.
        findViewById<AppTextInputLayout>(R.id.tf_query).getEditText()
            ?.addTextChangedListener(TextWatcherAdapter(this, 0))
        findViewById<AppTextInputLayout>(R.id.tf_subject).getEditText()
            ?.addTextChangedListener(TextWatcherAdapter(this, 1))
        val uploadView = findViewById<LinearLayout>(R.id.uploadView)
        uploadView.setOnClickListener(ClickAdapter(this, 2))
        findViewById<AppTextInputLayout>(R.id.tf_subject).getEditText()?.requestFocus()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Both the intent and its data are forced non-null, so a success
        // result that carries no URI throws.
        if (resultCode == Activity.RESULT_OK) {
            val uri: Uri = intent!!.data!!
            val viewModel = viewModel
            viewModel.uploadFile(uri).observe(this, ResultObserver(this, 0))
            return
        }
        // Result codes other than RESULT_OK and 64 fall through and are ignored. For 64, the
        // picker's error is read from the same intent and shown in an alert.
        if (resultCode == 64) {
            val error = CropImage.getError(intent)
            showAlert(this, error)
        }
    }

    companion object {
        // Submit needs a subject and a query of at least 100 characters.
        @JvmStatic
        fun ContactActivity.updateSubmitButton() {
            val button = findViewById<Button>(R.id.btn_submit)
            // A missing edit text or text counts as length 0. For example, a 3-character subject
            // with a 99-character query leaves the button disabled, and one more query character
            // enables it.
            val viewBoolean = if ((findViewById<AppTextInputLayout>(R.id.tf_subject).editText?.text?.length ?: 0) > 0) {
                if ((findViewById<AppTextInputLayout>(R.id.tf_query).editText?.text?.length ?: 0) > 99) {
                    true
                } else {
                    false
                }
            } else {
                false
            }
            button.setEnabled(viewBoolean)
        }
    }
}
