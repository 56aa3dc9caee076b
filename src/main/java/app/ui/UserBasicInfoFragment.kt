package app.ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.AutoCompleteTextView
import android.widget.Button
import androidx.fragment.app.activityViewModels
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietViewModel
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.UserVo

/**
 * Step 2 of adding a customer: photo, name, password, gender and diet intake. The form is checked
 * and kept by UserFormClickListener (0 submit, 1 photo, 2 diet list); the photo upload and the
 * diet list are handled by CallbackDispatcher types 5 and 6.
 */
class UserBasicInfoFragment : AddNewCxStep() {

    /** The diet intakes offered (loaded on the first tap of the field). */
    val dietCategories = ArrayList<DDItemVo>()

    /** The same list, as the form reads it. */
    val items: List<DDItemVo> get() = dietCategories

    /** The file name the server gave the uploaded photo; null until one is uploaded. */
    var uploadedImage: String? = null

    /** The photo the customer is saved with. */
    val imageUrl: String? get() = uploadedImage

    val dietViewModel: DietViewModel by activityViewModels()

    /** Moves the add-customer screen to another step. */
    val stepper = Stepper()

    inner class Stepper {
        fun goToStep(step: Int) = addNewCxActivity().openStep(step)
    }

    /** The root view of the form, or null before it exists. */
    val contentView: View? get() = view

    override fun getLayoutResId() = R.layout.fragment_cx_basic_info

    /** The view with [id] in the form, or null before the view exists. */
    fun findViewCached(id: Int): View? = view?.findViewById(id)

    /** The view with [id] in the form. */
    fun findChildView(id: Int): View = requireView().findViewById(id)

    /** Keeps the checked details on the customer being added. */
    fun saveUser(user: UserVo) = updateUser(user)

    override fun initView(view: View) {
        view.findViewById<Button>(R.id.actionSubmit).setOnClickListener(UserFormClickListener(this, 0))
        view.findViewById<View>(R.id.userImage).setOnClickListener(UserFormClickListener(this, 1))
        view.findViewById<AutoCompleteTextView>(R.id.tf_diet_cat_spinner).setOnClickListener(UserFormClickListener(this, 2))
    }

    /** A picked photo is uploaded at once; type 5 shows it and keeps its file name. */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val uri = data?.data
        if (resultCode == Activity.RESULT_OK && uri != null) {
            getUserViewModel().uploadClientImage(uri).observe(viewLifecycleOwner, CallbackDispatcher(5, this, uri))
        }
    }
}
