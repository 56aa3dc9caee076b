package com.obdazo.ims.views.custom.otpview

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/** Told when all the digits of an OTP have been entered. */
interface OtpListener {
    fun onOTPComplete(otp: String)
}

/**
 * The field a one-time password is typed in: digits only, [length] of them (4). A listener given
 * with [setOtpListener] that is an [OtpListener] hears when the OTP is complete.
 */
class OtpTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatEditText(context, attrs) {

    val length = 4
    private var listener: Any? = null

    init {
        inputType = InputType.TYPE_CLASS_NUMBER
        filters = arrayOf(InputFilter.LengthFilter(length))
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                error = null
            }
            override fun afterTextChanged(s: Editable?) {
                val value = s?.toString().orEmpty()
                if (value.length == length) (listener as? OtpListener)?.onOTPComplete(value)
            }
        })
    }

    /** The digits entered so far. */
    val otp: String?
        get() = text?.toString()

    fun setOTP(otp: String) {
        setText(otp)
    }

    fun setOtpListener(listener: Any?) {
        this.listener = listener
    }

    /** Marks the entry as wrong. */
    fun showError() {
        error = "Enter the ${length}-digit code"
    }
}
