/*
 * Runs a screen for adding or editing one customer's body measurements, kept in a
 * MeasurementDataVo read from the launch extra. A non-empty token puts it in edit mode, which
 * fills the fields from that record. In add mode, once a customer is known (from the extra or the
 * picker), submitMeasurement fetches that customer's records and copies the first one in as a new
 * record. Photos go through the cropper: the clicked slot is stored in retainedCount so that
 * onActivityResult can upload the crop and show it in that slot. Saving is passed to a click
 * handler, and accessors at the end expose the screen's state.
 */
package com.obdazo.ims.features.user

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.activity.viewModels
import com.gymindia.partner.R
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.model.OrderRequestVo
import com.obdazo.ims.model.UserVo
import app.api.Success
import app.base.SwitchingProvider
import app.dialog.AlertDialogBuilder
import app.ui3.formatOptionalDecimals
import app.ui3.hide
import app.ui3.setVisibleIf
import app.ui3.showAlert
import app.validation.FieldValidator
import com.theartofdev.edmodo.cropper.CropImage
import com.theartofdev.edmodo.cropper.CropImageView
import app.navigation.AppUtils as ImageLoader
import kotlinx.android.synthetic.main.activity_add_measurment.*
import app.navigation.AppUtils
import com.obdazo.ims.model.parseDate
import java.util.Calendar

class AddMeasurementActivity : SwitchingProvider(28) {
    /**
     * The activity-scoped view model is created on first use and serves both the record lookup and
     * the image upload.
     */
    val userViewModel: UserViewModel by viewModels()
    private lateinit var measurementData: MeasurementDataVo
    /**
     * Starts at the current date and time; the date picker changes this calendar in place, and
     * setDateText writes it to the field in AppUtils.dateFormat.
     */
    private var measurementDate: Calendar = Calendar.getInstance()
    /**
     * Image slot for the next crop result (1 full body, 2 other). It is set before the cropper
     * starts and read back when the result arrives.
     */
    var retainedCount: Int = 0
    private var isEditMode: Boolean = false

    override fun getContentId(): Int = R.layout.activity_add_measurment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no record in the extra, a fresh MeasurementDataVo is used, so the screen opens in
        // add mode unless that object carries a token.
        measurementData = getExtraSerializable() as MeasurementDataVo? ?: MeasurementDataVo()

        ivBack.setOnClickListener { finish() }
        tf_date.editText?.setOnClickListener {
            AppUtils.openDatePicker(
                this, measurementDate
            ) { tf_date.editText?.let { FieldValidator.setDateText(measurementDate, AppUtils.dateFormat, it) } }
        }

        btnSubmit.setOnClickListener {
            // Saving is handled entirely by AddMeasurementClickHandler.
            app.ui.AddMeasurementClickHandler(this, 2).onClick(it)
        }

        full_body_img_view.setOnClickListener {
            retainedCount = 1
            // Width and height in the 500x700 request keep the 5:7 crop ratio. The cropped image
            // comes back through onActivityResult as a RESULT_OK result.
            CropImage.activity().setAspectRatio(5, 7)
                .setOutputCompressQuality(70)
                .setRequestedSize(500, 700)
                .setGuidelines(CropImageView.Guidelines.ON).start(this@AddMeasurementActivity)
        }

        other_img_view.setOnClickListener {
            retainedCount = 2
            CropImage.activity().setAspectRatio(5, 7)
                .setOutputCompressQuality(70)
                .setRequestedSize(500, 700)
                .setGuidelines(CropImageView.Guidelines.ON).start(this@AddMeasurementActivity)
        }

        full_body_img_close.setOnClickListener {
            // Clearing a slot passes no file and no Uri. showImageSlot then stores null for
            // image1, hides the close button and gives the loader no image, with the full_body
            // drawable as fallback.
            showImageSlot(null, null, 1)
        }

        other_img_close.setOnClickListener {
            showImageSlot(null, null, 2)
        }

        // TextUtils.isEmpty is true for both null and "", so only a record with a real token is
        // edited.
        isEditMode = !TextUtils.isEmpty(measurementData.token)
        if (!isEditMode) {
            tvTitle.setText("Add Measurement")
            tf_date.editText?.let { FieldValidator.setDateText(measurementDate, AppUtils.dateFormat, it) }
            // A new record starts with no photos, so neither close button is shown.
            full_body_img_close.hide()
            other_img_close.hide()
        } else {
            tvTitle.setText("Edit Measurement")
            // Populate values
            val formatter = AppUtils.dateFormat
            // If the stored date string does not parse, measurementDate keeps today's date.
            val date = AppUtils.parseDate(measurementData.measurementDateString, false)
            if (date != null) measurementDate = date
            populateFields()
        }

        tf_date.editText?.let { FieldValidator.setDateText(measurementDate, AppUtils.dateFormat, it) }
        // The customer can be changed only on a record that has no token.
        tf_user.isEnabled = measurementData.token == null
        tf_user.hint = "Select Customer*"
        tf_user.editText?.setText(measurementData.custName)
        tf_user.editText?.setOnClickListener {
            val i = Intent(this, CopyMeasurementActivity::class.java)
            i.putExtra("multi-check", false) // one customer, returned under the data key (as the click handler's picker asks)
            // Request code 109 is matched in onActivityResult to read the picked customer.
            startActivityForResult(i, 109)
        }

        // In add mode with a customer already set, a record that has height and weight asks before
        // the copy replaces it. Any other record is filled from the latest one straight away.
        if (!isEditMode && measurementData.clientId != 0) {
            if (measurementData.hasHeightAndWeight()) {
                showCopyRecentDialog()
            } else {
                submitMeasurement()
            }
        }
    }

    fun showCopyRecentDialog() {
        val b = AlertDialogBuilder(this)
        b.setTitle("Recent")
        b.setDefaults()
        b.setMessage("Do you want to copy data from recent history?")
        // Yes overwrites with the recent record; No only closes the dialog and keeps the current
        // values.
        b.setPositiveButton("Yes") { _, _ ->
            submitMeasurement()
        }
        b.setNegativeButton("No") { dialog, _ -> dialog.dismiss() }
        b.show()
    }

    fun submitMeasurement() {
        // clientId 0 means no customer is chosen yet, so there is nothing to look up.
        if (measurementData.clientId == 0) {
            return
        }

        val dto = OrderRequestVo().also {
            it.clientId = measurementData.clientId
            it.filterIsApprove = 1
            it.normalize()
        }
        // The customer's latest record (the list comes newest first) is copied in as a new one:
        // its id and token are cleared, so saving adds a record. The fields are then refilled.
        userViewModel.createOrderRequest(dto).observe(this) {
            ((it as? Success)?.data as? List<*>)?.firstOrNull()?.let { recent ->
                measurementData = (recent as MeasurementDataVo).apply { clearId(0); clearToken(null) }
            }
            // The fields are refilled on every emission, including a failed or empty result, and
            // then show the current measurementData.
            populateFields()
        }
    }

    /**
     * Most fields are shown as whole numbers by toInt(), which drops the fraction, so 36.8 shows
     * as "36". Fat, lean muscle and weight go through formatOptionalDecimals instead.
     */
    fun populateFields() {
        // Stored images have no local Uri, so they load by file name.
        showImageSlot(measurementData.image1, null, 1)
        showImageSlot(measurementData.image2, null, 2)

        tf_neck.editText?.setText("${measurementData.neck.toInt()}")
        tf_shoulder.editText?.setText("${measurementData.shoulderRound.toInt()}")
        tf_chest.editText?.setText("${measurementData.chest.toInt()}")
        tf_waist.editText?.setText("${measurementData.waist.toInt()}")

        tf_thigh_l.editText?.setText("${measurementData.thighL.toInt()}")
        tf_thigh_r.editText?.setText("${measurementData.thighR.toInt()}")
        tf_thigh_u.editText?.setText("${measurementData.thighU.toInt()}")
        tf_hips.editText?.setText("${measurementData.hips.toInt()}")
        tf_calves.editText?.setText("${measurementData.calves.toInt()}")
        tf_calves_l.editText?.setText("${measurementData.calvesL.toInt()}")
        tf_calves_r.editText?.setText("${measurementData.calvesR.toInt()}")

        tf_fat.editText?.setText(measurementData.fatPercentage.formatOptionalDecimals())
        tf_lean_muscle.editText?.setText(measurementData.leanMusclePercentage.formatOptionalDecimals())

        // Arm settings
        tf_arm_l.editText?.setText("${measurementData.armL.toInt()}")
        tf_arm_r.editText?.setText("${measurementData.armR.toInt()}")
        tf_forarm.editText?.setText("${measurementData.forArm.toInt()}")
        tf_arm_m_u.editText?.setText("${measurementData.midUpperArmCircumference.toInt()}")

        // Height & Weight
        tf_height.editText?.setText("${measurementData.height.toInt()}")
        tf_weight.editText?.setText(measurementData.weight.formatOptionalDecimals())
    }

    fun showImageSlot(
        imageFile: String?,
        uri: Uri?,
        slot: Int
    ) {
        // Any slot other than 2 loads into the full body image view
        var imageView: ImageView = full_body_img
        // A local Uri, such as a fresh crop, is shown ahead of the file name. Otherwise the file
        // name is appended to the fixed media base URL.
        var image = uri?.toString()
        if (image == null && imageFile != null) {
            image = "https://media.example/DataContainer/app/Measurement/" + imageFile
        }

        // Only the file name is written to the record, because it is what gets saved. The close
        // button shows whenever there is an image to display.
        when (slot) {
            1 -> {
                measurementData.image1 = imageFile
                full_body_img_close.setVisibleIf(image != null)
            }
            2 -> {
                measurementData.image2 = imageFile
                imageView = other_img
                other_img_close.setVisibleIf(image != null)
            }
        }
        ImageLoader.loadImage(imageView, image, R.drawable.full_body, false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branch order matters. The customer picker's 109 is tested first, so any other RESULT_OK
        // is taken to be a crop result.
        when {
            resultCode == RESULT_OK && requestCode == 109 -> {
                val value = data?.getSerializableExtra(EXTRA_DATA)
                val user = value as? UserVo
                if (user != null) {
                    // Choosing a customer sets the client and then pulls in that customer's latest
                    // record.
                    measurementData.clientId = user.userId!!
                    tf_user.editText?.setText(user.name)
                    submitMeasurement()
                }
            }
            resultCode == RESULT_OK -> {
                // The cropped image's Uri is uploaded. The observer receives the server file name
                // and shows it with the local Uri in the slot saved in retainedCount.
                val resultUri = data!!.data!!
                userViewModel.uploadMeasurementImage(resultUri)
                    .observe(this) { fileName ->
                        showImageSlot(fileName, resultUri, retainedCount)
                    }
            }
            // The cropper's error result code shows the crop error read from data. Other results are ignored.
            resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE -> {
                showAlert(data?.getStringExtra(CropImage.CROP_IMAGE_EXTRA_ERROR) ?: "Unknown Error!")
            }
        }
    }

    // (user) under the names other screens' listeners read.
    val calendar: java.util.Calendar get() = measurementDate
    /**
     * Read and write access to the record, so code outside this screen can replace the whole
     * record.
     */
    var mDataVo: MeasurementDataVo get() = measurementData; set(value) { measurementData = value }
    /** The image slot the pending upload belongs to. */
    val currentMeasurement: Int get() = retainedCount
    /**
     * Same as showImageSlot: it stores the uploaded file name for the slot and displays the image.
     */
    fun onImageUploaded(imageFile: String?, uri: Uri?, slot: Int) = showImageSlot(imageFile, uri, slot)
    /** As showImageSlot(imageFile, uri, slot), under the argument names the click handler uses ([path] is the picked image's Uri). */
    fun showImageSlot(url: String?, path: Any?, number: Int) = showImageSlot(url, path as Uri?, number)
}
