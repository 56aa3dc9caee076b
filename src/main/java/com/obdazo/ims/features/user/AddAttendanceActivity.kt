/*
 * Collects a customer and a date-time for a new attendance entry, starting from a UserVo passed in
 * the launch extra or an empty one. mDataVo holds that customer; a pick returned from
 * CustomerActivity under request code 109 updates its clientId and the customer field. Submitting
 * and the date and customer fields are handled by AddAttendanceClickListener instances in
 * different modes, and mViewModel exposes the view model to them.
 */
package com.obdazo.ims.features.user

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.gymindia.partner.R
import com.obdazo.ims.model.UserVo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_add_attandance.*
import app.navigation.AppUtils
import app.validation.FieldValidator

@AndroidEntryPoint
class AddAttendanceActivity : SwitchingProvider(19) {
    private val viewModel by viewModels<UserViewModel>()

    val calendar = Calendar.getInstance()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra gives an empty UserVo, while an extra of another type makes the cast
        // throw.
        mDataVo = (extraSerializable as UserVo?) ?: UserVo()
        ivBack.setOnClickListener {
            onBackPressed()
        }

        tf_date.editText?.setOnClickListener {
            pickTime(view = tf_date.editText!!)
        }

        btnSubmit.setOnClickListener {
            app.ui.AddAttendanceClickListener(this, app.ui.AddAttendanceClickListener.MODE_LOAD).onClick(it)
        }

        tvTitle.text = "Add Attendance"
        tf_date.editText?.let { FieldValidator.attachDatePicker(calendar, AppUtils.dateTimeFormat, it) }
        tf_user.apply {
            hint = "Select Customer*"
            editText?.setText(mDataVo.name)
            editText?.setOnClickListener {
                startActivityForResult(
                    Intent(
                        this@AddAttendanceActivity,
                        CustomerActivity::class.java
                    ), 109
                )
            }
        }
        // The date (no later than now), then the time; and the customer picker in single choice
        // (it returns the chosen customer under dataKey).
        tf_date.editText?.setOnClickListener(app.ui.AddAttendanceClickListener(this, app.ui.AddAttendanceClickListener.MODE_DATE))
        tf_user.editText?.setOnClickListener(app.ui.AddAttendanceClickListener(this, 3))

    }


    override fun getLayoutResId(): Int =
        R.layout.activity_add_attandance

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or any other request code leaves mDataVo and the field unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 109) {
            val vo = data?.getSerializableExtra(dataKey)
            if (vo is UserVo) {
                // Only clientId changes on mDataVo; its name keeps the launch value while the
                // field shows the picked name, and a returned customer with a null id throws here.
                mDataVo.clientId = vo.id!!
                tf_user.editText?.setText(vo.name)
            }
        }
    }

    lateinit var mDataVo: UserVo

    // (user) under the names other screens' listeners read.
    val mViewModel: UserViewModel get() = viewModel
}
