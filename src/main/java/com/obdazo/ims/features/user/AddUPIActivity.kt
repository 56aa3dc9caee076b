/*
 * Shows and saves the gym's UPI payee name and UPI id. The fields start from the session's gym
 * info. They can be edited, and the save button shown, only when menu item 1 grants edit
 * permission. A scan result coming back through onActivityResult is searched for a "pa="
 * parameter. If that value looks like an id with a single @, it is copied into the UPI field;
 * otherwise a toast tells the user no id was found.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.widget.e4_2
import com.gymindia.partner.R
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.setVisibleIf
import app.ui3.showToast
import java.util.regex.Pattern
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_edit_payment_upi.*
import app.session.MenuPermission
import app.session.SessionManager
import app.ui.AddUPIClickListener
import app.ui.BaseInjectedActivity
import app.validation.FieldValidator

@AndroidEntryPoint
class AddUPIActivity : BaseInjectedActivity(2) {

    @Inject
    lateinit var userSession: SessionManager

    @Inject
    lateinit var menuPermission: MenuPermission

    val viewModel: UserViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_edit_payment_upi

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener(AddUPIClickListener(this,0))

        // Whether editing is allowed, falling back to false when the menu item is absent.
        val watchOnly = menuPermission.findMenuItem(1)?.isEdit() ?: false
        btn_save.setVisibleIf(watchOnly)
        tf_name.setEnabled(watchOnly)
        tf_upi.setEnabled(watchOnly)

        btn_save.apply {
            setOnClickListener(AddUPIClickListener(this@AddUPIActivity,1))
        }

        userSession.getGymInfo()?.also {
            tf_name.editText?.setText(it.uPIAccName)
            tf_upi.editText?.setText(it.uPI)
        }

        tf_upi.setEndIconOnClickListener(AddUPIClickListener(this,2))

        // The empty-name check only runs when the fields are editable, so the cursor is never
        // pushed into a disabled field.
        if(watchOnly &&
            FieldValidator.textLength(tf_name, "tf_name", tf_name)==0) tf_name.editText?.requestFocus() }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Result of the barcode scanner
        var scanResult: e4_2? = null
        // Only this request code builds a result; for any other request scanResult stays null and
        // parsing below is skipped.
        if (requestCode == 49374) {
            scanResult = if (resultCode == Activity.RESULT_OK) {
                val intent = data!!
                val contents = intent.getStringExtra("SCAN_RESULT")
                val formatName = intent.getStringExtra("SCAN_RESULT_FORMAT")
                val rawBytes = intent.getByteArrayExtra("SCAN_RESULT_BYTES")
                val orientation = intent.getIntExtra("SCAN_RESULT_ORIENTATION", Int.MIN_VALUE)
                val errorCorrectionLevel = intent.getStringExtra("SCAN_RESULT_ERROR_CORRECTION_LEVEL")
                val imagePath = intent.getStringExtra("SCAN_RESULT_IMAGE_PATH")
                e4_2(
                    contents,
                    formatName,
                    rawBytes,
                    if (orientation != Int.MIN_VALUE) orientation else null,
                    errorCorrectionLevel,
                    imagePath,
                    intent,
                    7
                )
            } else {
                e4_2(data)
            }
        }
        //Parse UPI Id
        (scanResult?.b as String?)?.let { urlSafe ->
            try {
                val paIndex = urlSafe.indexOf("pa=")
                // A string without "pa=" gives index -1, and substring throws, which ends in the
                // toast.
                val substring = urlSafe.substring(paIndex)
                val ampIndex = substring.indexOf("&")
                val contents = substring.substring(3, if (ampIndex == -1) substring.length else ampIndex)
                // The pattern requires exactly one @ with word characters, dots or hyphens on both
                // sides; anything else is thrown into the same toast path.
                if (!Pattern.matches("^[\\w.-]+@[\\w.-]+$", contents))
                    throw java.lang.Exception("")
                tf_upi.editText?.setText(contents)
            } catch (e : Exception){
                showToast("UPI id not found")} }
        super.onActivityResult(requestCode, resultCode, data)
    }

    companion object { const val DEFAULT_MODE = 0 }
}
