/*
 * Computes body mass index from centimetres and kilograms and returns the formatted value, a
 * category string resource and a color int in one Triple; getBmiDetails forwards to getBmiResult.
 */
package com.obdazo.ims.model

import android.content.Context
import androidx.core.graphics.toColorInt
import com.gymindia.partner.R
import java.text.DecimalFormat

object BMIOpt {
    /**
     * Pattern 00.## pads to two integer digits and keeps at most two decimals, so 5.5 prints as
     * 05.5.
     */
    private val numberFormat = DecimalFormat("00.##")

    @JvmStatic
    fun getBmiResult(context: Context, heightInCm: Float, weightInKg: Float): Triple<String, String, Int> {

        val heightInMeter = heightInCm / 100.0f
        // Example: 175 cm and 70 kg give 1.75 m and 70 / 3.0625 = 22.86, which falls in the
        // below-25 band; a zero height yields Infinity or NaN and lands in the else band.
        val bmi = weightInKg / (heightInMeter * heightInMeter)

        val extraData = when {
            bmi < 18.5 -> Pair(context.getString(R.string.bmi_cat_3), "#BC688E".toColorInt())
            bmi < 25 -> Pair(context.getString(R.string.bmi_cat_4), "#4CAF50".toColorInt())
            bmi < 30 -> Pair(context.getString(R.string.bmi_cat_5), "#e92c81".toColorInt())
            bmi < 35 -> Pair(context.getString(R.string.bmi_cat_6), "#ff0000".toColorInt())
            bmi < 40 -> Pair(context.getString(R.string.bmi_cat_7), "#ff0000".toColorInt())
            bmi < 45 -> Pair(context.getString(R.string.bmi_cat_8), "#ff0000".toColorInt())
            bmi < 50 -> Pair(context.getString(R.string.bmi_cat_9), "#ff0000".toColorInt())
            bmi < 60 -> Pair(context.getString(R.string.bmi_cat_10), "#ff0000".toColorInt())
            else -> Pair(context.getString(R.string.bmi_cat_11), "#ff0000".toColorInt())
        }

        return Triple(numberFormat.format(bmi), extraData.first, extraData.second)
    }

    /** Same as [getBmiResult]. */
    @JvmStatic
    fun getBmiDetails(context: Context, heightInCm: Float, weightInKg: Float): Triple<String, String, Int> =
        getBmiResult(context, heightInCm, weightInKg)
}
