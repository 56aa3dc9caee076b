/*
 * Fills a form for creating or editing a base plan, taking the plan from the launch extra when it
 * is a BasePlanVo. Existing values are copied into the fields, the price field is prefixed with
 * the gym's currency code from the session, and submitting is handed to BasePlanClickListener.
 */
package com.obdazo.ims.features.user

import app.ui.FilterableListAdapter
import android.os.Bundle
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_base_plan.*
import app.session.SessionManager
import app.ui3.formatOptionalDecimals

@AndroidEntryPoint
class AddBasePlanActivity : SwitchingProvider(20) {

    val viewModel by viewModels<UserViewModel>()
    @Inject
    lateinit var userSession: SessionManager
    var basePlan: BasePlanVo? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        basePlan = (extraSerializable as? BasePlanVo)

        ivBack.setOnClickListener {
            onBackPressed()
        }

        // let without ?. also runs for a null plan, so the title is always set; a passed plan
        // whose token is null still reads "Add Base Plan".
        basePlan.let {
            tvTitle.text = if (basePlan?.token == null) "Add Base Plan" else "Edit Base Plan"
        }

        btn_submit.setOnClickListener(app.ui.BasePlanClickListener(this, 1))

        val batchNames = listOf("DAYS","MONTHS")
        tf_validity_type_spinner.setAdapter(FilterableListAdapter(this, batchNames))


        val gymVo = userSession.getGymInfo()
        // getGymInfo returning null makes this line throw before any field is filled.
        tf_price.setPrefixText(gymVo!!.currencyCode)
        basePlan?.let {
            tf_name.editText?.setText(it.planName)
            tf_validity_type_spinner.setText(it.validityType)
            tf_validity.editText?.setText(it.validity.toString())
            // The price is shown in full, e.g. 499.99 shows as 499.99 and 1500.0 as 1500.
            tf_price.editText?.setText(it.price.formatOptionalDecimals())
            activeCheck.isChecked = it.isActive

        }

        tf_name.editText?.requestFocus()
    }

    override fun getLayoutResId(): Int =
        R.layout.activity_add_base_plan


}
