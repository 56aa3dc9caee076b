package app.ui

import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import app.ui3.getTrimmedText
import com.gymindia.partner.R
import com.hbb20.CountryCodePicker
import com.obdazo.ims.features.user.UserProfileActivity
import com.obdazo.ims.model.UserVo

/**
 * Clicks told apart by [kind]. On the add-customer mobile step ([MobileNumberFragment]): 0 edits
 * the number again, 1 looks it up, 2 goes on without verification, 3 verifies it by OTP. Kind 14
 * is a row of the customer list ([UserListAdapter]): it opens that customer's profile.
 */
class ActionClickListener private constructor(
    private val kind: Int,
    private val host: Any,
    private val item: UserVo?,
    private val position: Int
) : View.OnClickListener {

    constructor(fragment: MobileNumberFragment, kind: Int) : this(kind, fragment, null, -1)

    constructor(adapter: UserListAdapter, item: UserVo, position: Int, kind: Int) : this(kind, adapter, item, position)

    override fun onClick(view: View?) {
        when (kind) {
            0 -> (host as MobileNumberFragment).setInputEnabled(true)
            1 -> (host as MobileNumberFragment).submitMobile()
            2 -> {
                val fragment = host as MobileNumberFragment
                keepNumber(fragment)
                fragment.updateNavigation()
            }
            3 -> {
                val fragment = host as MobileNumberFragment
                keepNumber(fragment)
                fragment.addNewCxActivity().openStep(1)
            }
            else -> {
                val adapter = host as UserListAdapter
                val holder = adapter.callback as UserListActivityHolder
                holder.activity.openScreenWithParcel(UserProfileActivity::class.java, item!!)
            }
        }
    }

    /** The customer being added keeps the number typed on this step when the lookup gave none. */
    private fun keepNumber(fragment: MobileNumberFragment) {
        val user = fragment.getCurrentUser()
        if (user.mobile.isNullOrEmpty()) {
            val view = fragment.requireView()
            user.mobile = view.findViewById<AppCompatEditText>(R.id.tf_mobile).getTrimmedText()
            user.countryCode = view.findViewById<CountryCodePicker>(R.id.ccp).selectedCountryCodeAsInt.toString()
        }
    }
}
