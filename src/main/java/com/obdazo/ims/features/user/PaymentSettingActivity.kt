/*
 * Lets the user pick one payment setting category and hands it back to the caller, finishing at
 * once. Each of the four cards maps to one PaymentSettingType, returned as the "type" extra with
 * RESULT_OK. The back icon finishes without setting a result.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatImageView
import com.gymindia.partner.R
import com.google.android.material.card.MaterialCardView
import app.ui.GeneratedActivityBase

class PaymentSettingActivity : GeneratedActivityBase(19) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<MaterialCardView>(R.id.upiIdView).setOnClickListener {
            finishWithType(PaymentSettingType.UPI)
        }

        findViewById<MaterialCardView>(R.id.subscriptionView).setOnClickListener {
            finishWithType(PaymentSettingType.SUBSCRIPTION)
        }

        findViewById<MaterialCardView>(R.id.offerView).setOnClickListener {
            finishWithType(PaymentSettingType.OFFER)
        }

        findViewById<MaterialCardView>(R.id.orderView).setOnClickListener {
            finishWithType(PaymentSettingType.ORDER)
        }
    }

    private fun finishWithType(type: Int) {
        // The caller reads the chosen PaymentSettingType value back from the int extra "type".
        setResult(Activity.RESULT_OK, Intent().putExtra("type", type))
        finish()
    }

    override fun layoutId(): Int = R.layout.activity_payment_setting
}
