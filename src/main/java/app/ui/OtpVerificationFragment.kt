package app.ui

import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import com.gymindia.partner.R
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.model.UserVo
import app.util.FlowUtils as CoroutineHelpers
import app.ui3.ViewExtensions

/** Cx onboarding – OTP verification step. */
class OtpVerificationFragment : AddNewCxStep() {

	val viewCache = LinkedHashMap<Int, View>()
	var resendCount = INITIAL_STATE
	val resendTimeOut = 30
	val handler = Handler(Looper.getMainLooper())
	/**
	 * removeCallbacks in onPause removes only posts of this exact instance.
	 */
	val runnable = OtpResendRunnable(this, 0)

	override fun onPause() {
		this.handler.removeCallbacks(runnable)
		super.onPause()
	}

	override fun onDestroy() {
		super.onDestroy()
		// Cached views belong to the destroyed layout and must not be returned afterwards.
		clearViewCache()
	}

	override fun onViewCreated(view: View) {
		(findCachedView(R.id.txtLabel) as TextView).text =
			ViewExtensions.fromHtml("Enter verification code which<br/>sent on <b>+91" + this.currentUser!!.mobile + "</b>")
		(findCachedView(R.id.txtResentOtp) as TextView).setOnClickListener(OtpFragmentClickListener(this, 0))
		(findCachedView(R.id.btn_verify) as Button).setOnClickListener(OtpFragmentClickListener(this, 1))
		(findCachedView(R.id.txtEditMobile) as TextView).setOnClickListener(OtpFragmentClickListener(this, 2))
		// The first tick runs one second after the view is created.
		handler.postDelayed(OtpResendRunnable(this, 1), 1000L)
	}

	override fun clearViewCache() {
		viewCache.clear()
	}

	override fun getLayoutResId(): Int {
		return R.layout.fragment_cx_otp
	}

	/** Looks a child of the fragment's view up once and remembers it; null while there is no view. */
	fun findCachedView(id: Int): View? {
		val cached = viewCache[id]
		if (cached != null) {
			return cached
		}
		// With no view yet, nothing is cached, so a later call looks the view up again.
		val found = view?.findViewById<View>(id) ?: return null
		viewCache[id] = found
		return found
	}

	fun resendOtp() {
		val vm: UserViewModel = this.userViewModel
		// A missing id is sent as 0. A missing mobile number throws before the request starts.
		val id = this.currentUser!!.id ?: 0
		val mobile = this.currentUser!!.mobile!!
		val liveData = MutableLiveData<Any>()
		CoroutineHelpers.launch(
			CoroutineHelpers.scopeOf(vm),
			null,
			DeleteItemCall(id, liveData, vm, mobile, null),
			3
		)
		// Tied to the view lifecycle, so results stop once the fragment's view is destroyed.
		liveData.observe(viewLifecycleOwner, OtpResultObserver(this, 1))
	}

	/** The names this screen's listeners use for the members above and the step's own. */
	fun findCachedViewById(id: Int): View? = findCachedView(id)
	val resendRunnable: OtpResendRunnable get() = runnable
	val resendTimeoutSeconds: Int get() = resendTimeOut
	val currentUser: UserVo @JvmName("currentUserValue") get() = getCurrentUser()
	val userViewModel @JvmName("userViewModelValue") get() = getUserViewModel()

	/** Keeps the verified customer for the next steps. */
	fun saveUser(vo: UserVo) = updateUser(vo)

	/** Moves on to the step that follows verification. */
	fun proceed() = updateNavigation()

	companion object {
		const val INITIAL_STATE = 0
	}
}
