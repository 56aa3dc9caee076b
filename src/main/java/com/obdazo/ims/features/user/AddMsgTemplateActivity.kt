/*
 * Adds or edits a message template, and a null token marks a new template. The passed
 * MsgTemplateVo fills the name and text fields. Saving validates both fields, writes them back
 * into that same object and sends it through UserViewModel.updateMsgTemplate, closing the screen
 * once the result arrives.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import com.google.android.material.chip.Chip
import com.gymindia.partner.R
import com.obdazo.ims.model.MsgTemplateVo
import app.base.SwitchingProvider
import kotlinx.android.synthetic.main.activity_add_template.*

class AddMsgTemplateActivity : SwitchingProvider(29) {
    val userViewModel by viewModels<UserViewModel>()
    private lateinit var msgTemplateData: MsgTemplateVo

    override fun getContentId(): Int = R.layout.activity_add_template

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast falls back to a new template when the extra is missing or of another type.
        msgTemplateData = getExtraSerializable() as? MsgTemplateVo ?: MsgTemplateVo()

        ivBack.setOnClickListener { finish() }

        tvTitle.setText(
            if (msgTemplateData.token == null) {
                "Add Template"
            } else {
                "Edit Template"
            }
        )
        btn_submit.setOnClickListener {
            saveMsgTemplate()
        }

        // Tapping the variable chip appends its label to the end of the template text, not at the
        // cursor.
        tmVarCxName.setOnClickListener { tmVars ->
            val chip = tmVars as Chip
            tf_desc.editText?.append(chip.text)
        }

        tf_name.editText?.run {
            setText(msgTemplateData.templateName)
        }

        tf_desc.editText?.run {
            setText(msgTemplateData.templateText)
        }

        tf_name.editText?.run {
            requestFocus()
        }
    }

    private fun saveMsgTemplate() {
        val nameInp = tf_name.editText?.text?.toString()
        // The checks stop at the first empty or blank field, so at most one error is set per tap
        // and nothing is saved.
        if (nameInp.isNullOrBlank()) {
            tf_name.error = "Template Name can't be empty"
            return
        }

        val descInp = tf_desc.editText?.text?.toString()
        if (descInp.isNullOrBlank()) {
            tf_desc.error = "Template text can't be empty"
            return
        }

        msgTemplateData.templateText = descInp
        msgTemplateData.templateName = nameInp

        // The template list fetches again when it comes back to the front.
        MsgTemplateListActivity.needsReload = true
        // The screen closes on the first emission of the update result.
        userViewModel.updateMsgTemplate(msgTemplateData)
            .observe(this) { finish() }
    }

    // (user) under the names other screens' listeners read.
    var msgTemplateVo: MsgTemplateVo get() = msgTemplateData; set(value) { msgTemplateData = value }
}
