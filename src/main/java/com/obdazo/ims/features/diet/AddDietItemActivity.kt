/*
 * Lets the user attach a diet item to one day of a plan. onCreate reads a DaySummaryVo from the
 * extras, prefills the intake and description fields from the day's existing item, and opens the
 * item picker (request code 101) at once when the day has none. The picked DietItemVo comes back
 * through onActivityResult and is shown by bindDietItem. submitForm requires both an item and the
 * shared dietTypeName, posts a JSON body through dietOps, and returns RESULT_OK when the response
 * status is true.
 */
package com.obdazo.ims.features.diet

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.activity.viewModels

import app.base.SwitchingProvider
import com.obdazo.ims.model.DDItemVo
import app.diet.AddDietItemClickListener
import app.components.CallbackDispatcher
import app.ui3.loadImage
import app.navigation.AppUtils
import app.ui3.htmlToText

import com.google.gson.JsonObject
import com.gymindia.partner.R
import com.obdazo.ims.model.DaySummaryVo
import com.obdazo.ims.model.DietItemVo

import java.util.ArrayList

import kotlinx.android.synthetic.main.activity_add_diet_item.*

class AddDietItemActivity : SwitchingProvider(2) {
    val viewModel: DietViewModel by viewModels()
    val pendingItems = ArrayList<DDItemVo>()
    var daySummary: DaySummaryVo? = null
    var dietItem: DietItemVo? = null
    override fun getLayoutResId(): Int {
        return R.layout.activity_add_diet_item
    }
    // Shows the chosen item's name, image and descriptions, and does nothing while dietItem is
    // null. With no image name the URL passed is null, so loadImage gets only the placeholder.
    fun bindDietItem() {
        dietItem?.let { dietItem ->
            name.setText(dietItem.dietItemName)
            image.loadImage(
                dietItem.image?.let { "https://files.example/DataContainer/app/DietItem/" + it },
                R.drawable.image_placeholder,
                false
            )
            // These overwrite the descriptions that onCreate prefilled from the day's own item, so
            // after binding the fields show the chosen item's text, converted from HTML.
            tf_desc.editText?.setText(dietItem.description?.htmlToText())
            tf_desc_hi.editText?.setText(dietItem.descriptionHindi?.htmlToText())
        }
    }
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both pickers are started with 101, so a DietItemVo from either replaces the current
        // item. Any other extra type is ignored and leaves the item as it was.
        if(resultCode == Activity.RESULT_OK && requestCode == 101) {
            val item = data?.getSerializableExtra(extraKey)
            if(item is DietItemVo) {
                dietItem = item
                bindDietItem()
            }
        } else if(requestCode == 101 && dietItem == null){
            finish()
        }
    }
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ivBack.setOnClickListener {
            finish()
        }
        btn_submit.setOnClickListener {
            submitForm()
        }
        // The safe cast gives null when the extra is missing or of another type, which skips all
        // prefill and the title text.
        daySummary = extraSerializable as? DaySummaryVo
        daySummary?.let {
            tvTitle.text = "Day ${it.dayNum} - Add Diet Item"
            it.dietItemVo?.let { item ->
                dietTypeName = item.dietTypeName ?: dietTypeName
                tf_intake.editText?.setText(item.intake)
                tf_intake_hi.editText?.setText(item.intakeHindi)
                tf_desc.editText?.setText(item.description?.htmlToText())
                tf_desc_hi.editText?.setText(item.descriptionHindi?.htmlToText())
            }
            // Null when the day has no item, which leads to the picker opening automatically
            // below.
            dietItem = it.dietItemVo?.copyBasicInfo()
            bindDietItem()
        }
        loadDietItems()
        tf_diet_type_spinner.setOnClickListener {
            startActivityForResult(Intent(this, DietListActivity::class.java).apply {
                putExtra(extraKey, "viewOnly")
            }, 101)
        }
        dietItemView.setOnClickListener {
            startActivityForResult(Intent(this, DietItemListActivity::class.java), 101)
        }
        actionInfo.setImageResource(R.drawable.ic_arrow_right)
        // The controls' actions (back, save, diet types, item picker) are AddDietItemClickListener's.
        ivBack.setOnClickListener(AddDietItemClickListener(this, 0))
        btn_submit.setOnClickListener(AddDietItemClickListener(this, 1))
        tf_diet_type_spinner.setOnClickListener(AddDietItemClickListener(this, 2))
        dietItemView.setOnClickListener(AddDietItemClickListener(this, 3))
        // For a new entry the picker opens straight away, just as if the user had tapped the item
        // row.
        if(daySummary?.dietItemVo == null) {
            dietItemView.performClick()
        }
    }
    fun loadDietItems(view: View? = null) {
        // The same LiveData gets two observers: CallbackDispatcher(14, view, this) and the lambda
        // that clears the loading state.
        viewModel.loadDietCategories().also { it.observe(this, CallbackDispatcher(14, view, this)) }.observe(this) {
            showLoading(false)
            resolveResponse(it) {

            }
        }
    }
    private fun submitForm() {
        val dietItem = this.dietItem
        val dietTypeName = dietTypeName
        // isBlank also rejects a name that is only spaces, such as "  ", so the toast is shown and
        // nothing is sent.
        if(dietItem == null || dietTypeName.isBlank()) {
            AppUtils.showToast(dietItemView.context, "Request Incomplete. Please choose item")
        } else {
            val body = JsonObject()
            // With Gson, a null srno is written as JSON null, not left out.
            body.addProperty("DaySrno", daySummary?.srno)
            body.addProperty("DietItemSrno", dietItem.srno)
            body.addProperty("Intake", tf_intake.editText.textTrimmed)
            body.addProperty("IntakeHindi", tf_intake_hi.editText.textTrimmed)
            body.addProperty("Description", tf_desc.editText.textTrimmed)
            body.addProperty("DescriptionHindi", tf_desc_hi.editText.textTrimmed)
            viewModel.dietOps(body, 24000).observe(this) {
                showLoading(false)
                resolveResponse(it) {
                    // A false status leaves the form open with its inputs intact, so the user can
                    // submit again.
                    if(it.status) {
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                }
            }
        }
    }
    companion object {
        /**
         * A static field shared by every instance. A type chosen on an earlier visit still counts
         * here and can let submitForm pass its check.
         */
        @JvmField
        var dietTypeName = ""
        /** The diet type last chosen (read by the diet-type dropdown handler). */
        val selectedDietType: String get() = dietTypeName
    }
    /** The diet types offered in the dropdown. */
    val dietTypeList: ArrayList<DDItemVo> get() = pendingItems
}
