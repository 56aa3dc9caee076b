/*
 * Adds or edits a staff member. A UserVo passed as an extra switches the form to edit mode. In
 * edit mode the fields are pre-filled, the password field is hidden and the active/inactive choice
 * is shown. In add mode the password is pre-filled with a random value and the country comes from
 * the session user. The group picker lazily fetches the groups list before it can show. A picked
 * photo result is uploaded through the view model.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import androidx.activity.viewModels
import app.components.CallbackDispatcher
import com.gymindia.partner.R
import com.obdazo.ims.model.DDItemVo
import com.obdazo.ims.model.UserVo
import dagger.hilt.android.AndroidEntryPoint
import app.dialog.AlertDialogBuilder
import app.ui3.hide
import app.ui3.show
import app.ui3.showError
import app.ui3.loadAvatar
import java.security.SecureRandom
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_add_member.*
import app.imagepicker.CropImage as ImageResult
import app.session.SessionManager
import app.ui.AddStaffClickListener
import app.ui.AddStaffObserver
import app.ui.BaseInjectedActivity

@AndroidEntryPoint
class AddStaffActivity : BaseInjectedActivity(1) {
    @Inject
    lateinit var userSession: SessionManager

    var user: UserVo? = null
    var userTypeId: Int? = null
    val groups = ArrayList<DDItemVo>()
    var imagePath: String? = null

    val viewModel: UserViewModel by viewModels()

    override fun getLayoutResId(): Int = R.layout.activity_add_member

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = getExtraSerializable() as UserVo?
        userStatus.hide()
        ivBack.setOnClickListener(AddStaffClickListener(this, 0))
        // user stays null when no extra is passed, which also selects the add-mode defaults below.
        tvTitle.text = if (user == null) "Add Staff Detail" else "Edit Staff Detail"
        btn_signup.apply { setOnClickListener(AddStaffClickListener(this@AddStaffActivity, 1)) }

        tf_user_type.editText?.setOnClickListener(AddStaffClickListener(this, 2))

        // Pre-fill the password field with a random 8 character password.
        tf_password.editText?.also {
            val chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ"
            val r = SecureRandom()
            val sb = StringBuilder()
            // The range 0..7 runs eight times, and each pass picks uniformly from the 62
            // characters with SecureRandom.
            for (i in 0..7) sb.append(chars[r.nextInt(chars.length)])
            it.setText(sb.toString())
        }
        userImageView.setOnClickListener(AddStaffClickListener(this, 3))
        userImageEdit.setImageResource(
            if (TextUtils.isEmpty(user?.image)) R.drawable.ic_baseline_add_24 else R.drawable.ic_baseline_edit_24
        )
        user?.also { user ->
            // Populate the user-group dropdown field in edit mode.
            tf_user_type.editText?.setText(user.groupName)
            // userTypeId holds the id that matches the group name shown in the text field, whether
            // filled here or by the picker.
            userTypeId = user.groupId
            tf_name.editText?.setText(user.name)
            tf_email.editText?.setText(user.email)
            tf_mobile.setText(user.mobile)
            // countryCode is stored as text and parsed as a number, so "91" becomes 91.
            ccp.setCountryForPhoneCode(user.countryCode!!.toInt())
            tf_password.hide()
            userStatus.check(if (user.isActive) R.id.rActive else R.id.rDeactive)
            userStatus.show()
            imagePath = user.image
            userImage.loadAvatar(
                user.image?.let { "https://files.example/DataContainer/partner/GymAdminProfile/$it" })
        } ?: ccp.setCountryForPhoneCode(userSession.getUser()!!.countryCode!!.toInt())
    }

    /**
     * Shows the user group picker dialog, loading the groups first when the list is still empty.
     */
    fun showUserGroupPicker() {
        // While the list is empty, this call only starts the fetch and shows no dialog.
        if (groups.isEmpty()) {
            // Groups not loaded yet — load them first.
            viewModel.fetchUserGroups().observe(this, AddStaffObserver(this, 1))
            return
        }
        val items = groups.map { it.text }.toTypedArray()
        val builder = AlertDialogBuilder(this)
        builder.setTitle("Select User Group")
        // The items come from groups in the same order, so a clicked position indexes straight
        // back into groups.
        builder.setItems(items as Array<CharSequence>) { _, position ->
            groups[position].let {
                tf_user_type.editText?.setText(it.text)
                userTypeId = it.id
            }
        }
        builder.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The branch depends on resultCode alone, so any request that returns RESULT_OK leads to a
        // photo upload from the returned URI.
        when (resultCode) {
            Activity.RESULT_OK -> {
                val inUri = data!!.data!!
                viewModel.uploadPhoto(inUri).observe(this, CallbackDispatcher(25, this, inUri))
            }
            64 -> {
                showError(ImageResult.getError(data))
            }
        }
    }

    companion object{const val DEFAULT_MODE = 0}

    // (user) under the names other screens' listeners read.
    @JvmName("groupsOf") fun getGroups(): ArrayList<DDItemVo> = groups

    /** The stored name of the staff photo (= [imagePath]). */
    var imageName: String? get() = imagePath; set(value) { imagePath = value }
}
