/*
 * Collects a country code and mobile number, validates them, and starts a user lookup whose result
 * goes to ActivityResultHandler in mode 21. initView wires four buttons to ActionClickListener
 * modes 0 to 3. It then fills the fields from the session and then from arguments, and submits at
 * once when a mobile argument is given. setInputEnabled switches between an editable state and a
 * locked state.
 */
package app.ui

import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.lifecycle.MutableLiveData
import app.diet.ActivityResultHandler
import app.session.SessionManager
import app.ui3.getTrimmedText
import app.ui3.hide
import app.ui3.hideKeyboardFromView
import app.ui3.isValidMobile
import app.ui3.setVisibleIf
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.user.UserViewModel
import javax.inject.Inject

class MobileNumberFragment : HiltFragmentBaseT() {

    /**
     * Injected by Hilt; getSessionManager throws a NullPointerException if it is read before
     * injection has happened.
     */
    @JvmField
    @Inject
    var presenter: SessionManager? = null

    /**
     * Checks run in order and stop at the first failure. A country code of 0 means none is
     * selected; after that, the number must be valid for the chosen code.
     */
    fun submitMobile() {
        if (requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeAsInt == 0) {
            showMessage("Select country code")
            return
        }

        if (!requireView().findViewById<AppCompatEditText>(R.id.tf_mobile)
                .isValidMobile(requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeAsInt)
        ) {
            showMessage("Enter valid mobile number")
            return
        }
        val model: UserViewModel = getUserViewModel()
        val cc:String = requireView().findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeAsInt.toString()
        val mobile:String = requireView().findViewById<AppCompatEditText>(R.id.tf_mobile).getTrimmedText()
        // Each call gets a new LiveData, so this observer only sees this submission's result; the
        // observer is tied to the view lifecycle and stops when the view is destroyed.
        val liveData: MutableLiveData<app.api.ApiResult> = MutableLiveData()
        app.util.FlowUtils.launch(app.util.FlowUtils.viewModelScope(model), null, { UserDetailLoader(model, cc, mobile, liveData).load() }, 3)
        liveData.observe(viewLifecycleOwner, ActivityResultHandler(this, 21))
        requireView().findViewById<AppCompatEditText>(R.id.tf_mobile).hideKeyboardFromView()
    }

    /**
     * When enabled, the number and code are editable and Submit shows. When disabled, only the
     * edit link shows. The action view and the message are hidden in both cases.
     */
    fun setInputEnabled(enabled: Boolean) {
        requireView().findViewById<AppCompatEditText>(R.id.tf_mobile).isEnabled = enabled
        requireView().findViewById<CountryCodePicker>(R.id.ccp).isEnabled = enabled
        requireView().findViewById<TextView>(R.id.txtEditMobile).setVisibleIf(!enabled)
        requireView().findViewById<Button>(R.id.actionSubmit).setVisibleIf(enabled)
        requireView().findViewById<LinearLayoutCompat>(R.id.actionView).hide()
        requireView().findViewById<AppCompatTextView>(R.id.txtMessage).hide()
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_cx_mobile
    }

    override fun initView(view: View) {
        setInputEnabled(true)
        requireView().findViewById<TextView>(R.id.txtEditMobile).setOnClickListener(
            ActionClickListener(this, 0)
        )
        requireView().findViewById<Button>(R.id.actionSubmit).setOnClickListener(
            ActionClickListener(this, 1)
        )
        requireView().findViewById<Button>(R.id.actionSkip).setOnClickListener(
            ActionClickListener(this, 2)
        )
        requireView().findViewById<Button>(R.id.actionOtp).setOnClickListener(
            ActionClickListener(this, 3)
        )
        requireView().findViewById<AppCompatEditText>(R.id.tf_mobile).setText(getSessionManager().getMobile())
        if (getSessionManager().getCountryCode() != null) {
            requireView().findViewById<CountryCodePicker>(R.id.ccp)
                .setCountryForPhoneCode(getSessionManager().getCountryCode()!!.toInt())
        }

        // A cc argument overrides the session's code; if the argument is not a number, such as
        // "abc", 91 is used instead.
        arguments?.getString("cc")?.let { cc ->
            requireView().findViewById<CountryCodePicker>(R.id.ccp)
                .setCountryForPhoneCode(cc.toIntOrNull() ?: 91)
        }

        // A prefilled mobile number is submitted right away
        arguments?.getString("mobile")?.takeIf { it.isNotEmpty() }?.let { mobile ->
            requireView().findViewById<AppCompatEditText>(R.id.tf_mobile).setText(mobile)
            // The prefilled number goes through the same checks, so an invalid one shows a message
            // instead of sending a request.
            submitMobile()
        }

    }

    companion object {
        const val DEFAULT_VIEW = 0
    }


    /** The session (the injected presenter). */
    fun getSessionManager(): SessionManager = presenter!!
}
