/*
 * Shows one measurement record, received as a serializable extra, as filled-in fields. If the
 * extra cannot be cast, the screen closes at once. Body circumferences and height are shown as
 * whole numbers, while weight, fat and lean-muscle percentages keep their decimals. BMI is derived
 * from height and weight by BMIOpt, which supplies the value, a label and a colour. bindImage
 * loads one of the record's two images into a single view, starting with image1. The button for
 * the second image is disabled when image2 is empty.
 */
package com.obdazo.ims.features.user

import android.os.Bundle
import android.text.TextUtils
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import app.ui.ChoiceChangeListener
import app.ui.GeneratedActivityBase
import app.ui2.ClickHandler
import app.ui3.formatOptionalDecimals
import app.navigation.AppUtils
import com.google.android.material.button.MaterialButtonToggleGroup
import com.gymindia.partner.R
import com.obdazo.ims.model.BMIOpt
import com.obdazo.ims.model.MeasurementDataVo
import com.obdazo.ims.views.custom.AppTextInputLayout
import app.text.HtmlUtils

class MeasurementViewActivity : GeneratedActivityBase(11) {
    lateinit var measurementData: MeasurementDataVo
    companion object {
        const val DEFAULT_VALUE=0
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A failed cast, including a null extra cast to the non-null type, is caught. The screen
        // then finishes and returns, so no later line touches the uninitialised lateinit
        // measurementData.
        try {
            measurementData = extraSerializable  as MeasurementDataVo
        } catch (e: Exception) {
            finish()
            return
        }
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(ClickHandler(this, 25))
        findViewById<AppCompatTextView>(R.id.tvTitle).text=measurementData.custName
        findViewById<AppCompatTextView>(R.id.txtDate).text="Recorded on ${measurementData.measurementDateString}"

        // toInt drops any fraction rather than rounding, so a stored 38.7 appears as "38". This
        // applies to every field below that uses toInt.
        findViewById<AppTextInputLayout>(R.id.tf_neck).editText?.setText(measurementData.neck.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_shoulder).editText?.setText(measurementData.shoulderRound.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_chest).editText?.setText(measurementData.chest.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_waist).editText?.setText(measurementData.waist.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_thigh_l).editText?.setText(measurementData.thighL.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_thigh_r).editText?.setText(measurementData.thighR.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_thigh_u).editText?.setText(measurementData.thighU.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_hips).editText?.setText(measurementData.hips.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_calves).editText?.setText(measurementData.calves.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_calves_l).editText?.setText(measurementData.calvesL.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_calves_r).editText?.setText(measurementData.calvesR.toInt().toString())
        // Fat and lean-muscle percentages go through formatOptionalDecimals instead of toInt, so
        // their fractional part is not truncated.
        findViewById<AppTextInputLayout>(R.id.tf_fat).editText?.setText(measurementData.fatPercentage.formatOptionalDecimals())
        findViewById<AppTextInputLayout>(R.id.tf_lean_muscle).editText?.setText(measurementData.leanMusclePercentage.formatOptionalDecimals())
        findViewById<AppTextInputLayout>(R.id.tf_arm_l).editText?.setText(measurementData.armL.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_arm_r).editText?.setText(measurementData.armR.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_forarm).editText?.setText(measurementData.forArm.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_arm_m_u).editText?.setText(measurementData.midUpperArmCircumference.toInt().toString())

        findViewById<AppTextInputLayout>(R.id.tf_height).editText?.setText(measurementData.height.toInt().toString())
        findViewById<AppTextInputLayout>(R.id.tf_weight).editText?.setText(measurementData.weight.formatOptionalDecimals())
        // The result is used as a triple: first is the BMI value, second is its label, and third
        // is a colour int applied as a background below.
        val bmiResult = BMIOpt.getBmiResult(
            findViewById<TextView>(R.id.bmiValue).context,
            measurementData.height,
            measurementData.weight
        )

        // Renders the value in bold with the label in parentheses after it.
        findViewById<TextView>(R.id.bmiValue).text =
            HtmlUtils.fromHtml("<b>" + bmiResult.first + "</b>  (" + bmiResult.second + ")", 0)
        findViewById<TextView>(R.id.bmiViewCol).setBackgroundColor(bmiResult.third)


        // Any id other than other_img selects image1, so the full-body image is shown first.
        bindImage(R.id.full_body_img)
        // TextUtils.isEmpty is true for both null and "", so the second image cannot be chosen
        // when no name is stored.
        findViewById<Button>(R.id.other_img).isEnabled = !TextUtils.isEmpty(measurementData.image2)
        findViewById<MaterialButtonToggleGroup>(R.id.imageToggle).addOnButtonCheckedListener(ChoiceChangeListener(this, 2))

    }

    /**
     * Picks image2 only for the other_img id, otherwise image1. The chosen name is appended to a
     * fixed media path. A null name gives a null URL, and placeholder_land_small is passed along
     * for that case.
     */
    fun bindImage(btnId: Int) {
        val fileName = when {
            btnId == R.id.other_img -> measurementData.image2
            else ->measurementData.image1
        }

        val imageView = findViewById<AppCompatImageView>(R.id.snapImage)
        AppUtils.loadImage(
            imageView,
            fileName?.let {
                "https://media.example/DataContainer/app/Measurement/$it"
            },
            R.drawable.placeholder_land_small,
           false
        )
    }

    override fun layoutId(): Int = R.layout.activity_view_measurment
}
