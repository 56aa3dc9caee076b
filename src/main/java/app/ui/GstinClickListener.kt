/*
 * Handles the back and save buttons of the GSTIN and tax settings screen. Saving first checks
 * every field and marks each failing one with an error, so all problems show at once. Only when
 * every check passes are the field values copied into the session's gym info, or a new one, and
 * sent through the view model, with GymInfoObserver (code 10) receiving the result.
 */
package app.ui

import android.view.View
import app.ui3.ViewExtensions
import app.validation.FieldValidator
import com.google.android.material.checkbox.MaterialCheckBox
import com.gymindia.partner.R
import com.obdazo.ims.features.user.GymGSTINActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.GymInfoVo
import com.obdazo.ims.views.custom.AppTextInputLayout

class GstinClickListener(
    val activity: GymGSTINActivity,
    val index: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (index) {
                0 -> {
                    GymGSTINActivity.DEFAULT_INT
                    onBackPressed()
                }

                else -> {
                    GymGSTINActivity.DEFAULT_INT
                    // Collects failures instead of returning early, so later fields still get
                    // their error messages.
                    var hasError = false
                    val currencyLength = FieldValidator.getLength(findViewById(R.id.tf_currency))
                    if(currencyLength == 0){
                        findViewById<AppTextInputLayout>(R.id.tf_currency).error="Enter valid currency"
                        hasError = true
                    }

                    // The GSTIN is checked only while GST billing is ticked; fewer than 8
                    // characters fails, e.g. 7 fails and 8 passes.
                    if(findViewById<MaterialCheckBox>(R.id.checkGstBilling).isChecked){
                        val gstBillingLength = FieldValidator.getLength(findViewById(R.id.tf_gstin))
                        if(gstBillingLength<8){
                            hasError = true
                            findViewById<AppTextInputLayout>(R.id.tf_gstin).setError(R.string.error_gstin)
                        }

                    }

                    val tfTaxName = findViewById<AppTextInputLayout>(R.id.tf_tax_name)
                    // Hidden tax fields are skipped, so their contents are never checked.
                    if(tfTaxName.visibility == View.VISIBLE){
                        val taxNameLength = FieldValidator.getLength(findViewById(R.id.tf_tax_name))
                        if(taxNameLength==0){
                            hasError = true
                            findViewById<AppTextInputLayout>(R.id.tf_tax_name).error="Enter Tax Name"
                        }
                    }

                    val tfTaxRate = findViewById<AppTextInputLayout>(R.id.tf_tax_rate)
                    if(tfTaxRate.visibility == View.VISIBLE){
                        // An empty or unparsable rate counts as zero
                        val taxRate = FieldValidator.getNumber(findViewById(R.id.tf_tax_rate))?:0f
                        // A rate such as "18" passes, while "0", an empty field or text that is
                        // not a number fails.
                        if(taxRate==0f){
                            hasError = true
                            findViewById<AppTextInputLayout>(R.id.tf_tax_rate).error="Enter Tax Rate"
                        }
                    }
                    if(!hasError){
                        var gymInfoVo = userSession.gymInfo
                        // Falls back to a new GymInfoVo when the session holds none.
                        if (gymInfoVo == null) {
                            gymInfoVo = GymInfoVo()
                        }
                        // The GSTIN text is stored even when GST billing is unticked, together
                        // with the unticked flag.
                        gymInfoVo.gstin = ViewExtensions.getText(findViewById(R.id.tf_gstin))
                        gymInfoVo.isEnableGSTIN = findViewById<MaterialCheckBox>(R.id.checkGstBilling).isChecked
                        gymInfoVo.taxName = ViewExtensions.getText(findViewById(R.id.tf_tax_name))
                        // Text that does not parse as a float, such as an empty hidden field,
                        // keeps the earlier tax rate.
                        gymInfoVo.taxRate = ViewExtensions.getText(findViewById(R.id.tf_tax_rate)).toFloatOrNull() ?: gymInfoVo.taxRate
                        gymInfoVo.currencyCode = ViewExtensions.getText(findViewById(R.id.tf_currency))
                        (viewModel.value as UserViewModel).updateGymInfo(gymInfoVo).observe(this, GymInfoObserver(10,this,gymInfoVo))

                    }
                }
            }
        }
    }
}
