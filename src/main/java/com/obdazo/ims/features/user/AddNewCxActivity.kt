/*
 * Runs the multi-step "add new customer" flow, swapping one step fragment at a time into the
 * container and tracking it in currentScreen. onCreate reads an optional colon-separated extra
 * into countryCode, mobile and token, opens step 0 and starts loading the current user. openStep
 * maps a step number to a fragment and showScreen does the swap. onBackPressed uses currentScreen,
 * mobile and user.userType to choose the previous step or to leave the screen.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.FragmentTransaction
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import dagger.hilt.android.AndroidEntryPoint
import app.ui3.show
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_new_cx.*
import app.diet.ActivityResultHandler
import app.session.SessionManager
import app.ui.ActiveSubPlanFragment
import app.ui.AddNewCxStep
import app.ui.BaseInjectedActivity
import ui.LeadFragment
import app.ui.MobileNumberFragment
import app.ui.OtpVerificationFragment
import app.ui.ToolbarClickListener
import app.ui.UserBasicInfoFragment

@AndroidEntryPoint
class AddNewCxActivity : BaseInjectedActivity(0) {
    var user = UserVo()
    var mobile:String?=null
    var countryCode:String?=null
    @Inject
    lateinit var userSession: SessionManager
    var token:String?=null
    val items = ArrayList<Any>()

    val viewModel: UserViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_new_cx

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar("Add New Customer", true)
        ivBack.setOnClickListener(ToolbarClickListener(this, 0))
        // Defaults the new customer's country code to the logged-in session user's code.
        user.countryCode = userSession.getUser()?.countryCode
        val data = getExtraString()
        if (data != null) {
            // For example, "91:9876543210:abc" gives countryCode "91", mobile "9876543210" and
            // token "abc". With two parts, token stays null. With one part, all three stay null.
            val arrayList = data.split(":")
            if (arrayList.size > 1){
                countryCode = arrayList[0]
                mobile = arrayList[1]
                token = arrayList.getOrNull(2)
            }
        }

        action_help.apply {
            show(); setOnClickListener(ToolbarClickListener(this@AddNewCxActivity, 1))
        }

        openStep(DEFAULT_STEP)

        viewModel.fetchCurrentUser().observe(this, ActivityResultHandler(this, 12))
    }

    /**
     * Step numbers outside 0..4 fall through the when and show nothing.
     */
    fun openStep(step: Int){
        when(step){
            // mobile and cc may be null here when the extra had fewer than two parts.
            0 -> {showScreen(MobileNumberFragment().apply {
                arguments = Bundle().apply {
                    putString("mobile" , mobile)
                    putString("cc" , countryCode)
                }
            })}
            1 -> {showScreen(OtpVerificationFragment())}
            2 -> {showScreen(UserBasicInfoFragment())}
            3 -> {showScreen(LeadFragment())}
            4 -> {showScreen(ActiveSubPlanFragment())}
        }
    }

    /**
     * Set only after a commit that did not throw, so back navigation always reflects the last
     * fragment actually committed.
     */
    var currentScreen: AddNewCxStep? = null

    fun showScreen(fragment: AddNewCxStep){
        try {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(R.id.container, fragment)
            transaction.commit()
            currentScreen = fragment }
        catch (e : Exception){ e.printStackTrace()} }

    /**
     * A flow that started with a known mobile skips the phone step, so going back from basic info
     * or lead simply closes the screen.
     */
    override fun onBackPressed() {
        if(mobile!=null &&
            (currentScreen is UserBasicInfoFragment || currentScreen is LeadFragment)){
            super.onBackPressed()
            return
        }
        if(currentScreen is LeadFragment){
            // userType null is treated as 0, so such a user goes back to basic info (step 2); any
            // other type goes back to the phone step.
            if(user.userType?:0 == 0) openStep(2)
            else openStep(0)
        }else if(currentScreen is UserBasicInfoFragment)
            openStep(0)
        else if(currentScreen is ActiveSubPlanFragment) openStep(0)
        else super.onBackPressed()
    }

    companion object { const val DEFAULT_STEP = 0 }

    /** The gym's batches, as loaded by the batch picker. */
    val batchVOs: ArrayList<com.obdazo.ims.model.BatchVo> get() = app.ui.BatchListFragment.cachedBatches
}
