/*
 * Fills a form for creating or editing a batch with a name and a start and end time kept in two
 * Calendar objects. New batches default to 05:00 and 06:00; an existing batch from the launch
 * extra overwrites those with its parsed times. Submitting is handed to AddBatchClickListener.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import androidx.activity.viewModels
import app.base.SwitchingProvider
import com.google.android.material.textfield.TextInputEditText
import com.gymindia.partner.R
import com.obdazo.ims.model.BatchVo
import dagger.hilt.android.AndroidEntryPoint
import java.util.Calendar
import kotlinx.android.synthetic.main.activity_add_batch.*
import app.navigation.AppUtils
import app.validation.FieldValidator
import com.obdazo.ims.model.parseDateWithFormat

@AndroidEntryPoint
class AddBatchActivity : SwitchingProvider(21) {

    val viewModel by viewModels<UserViewModel>()
    val startTime = Calendar.getInstance()
    val endTime = Calendar.getInstance()
    var batch: BatchVo? = null

    companion object {
        const val defaultCode = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        batch = extraSerializable as? BatchVo
        ivBack.setOnClickListener {
            onBackPressed()
        }

        tvTitle.text = if (batch == null) "Add Batch" else "Edit Batch"

        btn_submit.setOnClickListener(app.ui.AddBatchClickListener(this, 1))

        // Only hour and minute are set, so the date and the seconds and milliseconds stay those of
        // the moment the activity was created.
        startTime.set(Calendar.HOUR_OF_DAY, 5)
        startTime.set(Calendar.MINUTE, 0)

        endTime.set(Calendar.HOUR_OF_DAY, 6)
        endTime.set(Calendar.MINUTE, 0)

        tf_start_time.editText?.setOnClickListener { pickTime(startTime, view = it as TextInputEditText) }
        tf_end_time.editText?.setOnClickListener { pickTime(endTime, view = it as TextInputEditText) }

        batch?.let {
            tf_name.editText?.setText(it.batchName)
            // A stored time that fails to parse leaves the 05:00 or 06:00 default in place; stored
            // values are read with dateTimeFormat, not timeFormat.
            val sT = AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, it.startTime, false)
            if (sT != null) {
                startTime.timeInMillis = sT.timeInMillis
            }

            val eT = AppUtils.parseDateWithFormat(AppUtils.dateTimeFormat, it.endTime, false)
            if (eT != null) {
                endTime.timeInMillis = eT.timeInMillis
            }

            // These FieldValidator links exist only for an existing batch and are made after both
            // calendars hold the parsed times.
            tf_start_time.editText?.let { editText -> FieldValidator.attachDatePicker(startTime, AppUtils.timeFormat, editText) }

            tf_end_time.editText?.let { editText -> FieldValidator.attachDatePicker(endTime, AppUtils.timeFormat, editText) }
        }
        tf_name.editText?.requestFocus()

    }

    override fun getLayoutResId(): Int =
        R.layout.activity_add_batch


}
