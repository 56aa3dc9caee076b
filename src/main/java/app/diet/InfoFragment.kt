/*
 * Bottom sheet that shows either one diet item's details or a list of help entries. A secondary
 * constructor stores the mode and the data in the arguments. onCreateView chooses the layout by
 * mode, and onViewCreated fills that layout, so both must agree on which view ids exist for each
 * mode. In each mode the back icon gets a ClickHandler with a different action code.
 */
package app.diet

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.bundleOf
import app.base.BaseSheetFragment as BaseFragment
import app.ui2.ClickHandler
import app.ui3.htmlToText
import app.ui3.inflate
import app.ui3.setVisibleIf
import app.ui3.load
import com.gymindia.partner.R
import com.obdazo.ims.model.DietItemVo
import com.obdazo.ims.model.HelpVo

class InfoFragment() : BaseFragment() {
    // DEFAULT_MODE shows a diet item, any other mode shows a list of help entries. Mode and data
    // are kept in the arguments, so the sheet is built again when its screen is recreated.
    private val mode: Int
        get() = requireArguments().getInt("mode")
    /**
     * The !! throws if no data was stored, and requireArguments throws if the sheet has no
     * arguments, so the sheet must be built through one of the data constructors.
     */
    private val data: Any
        get() = requireArguments().getSerializable("data")!!
    constructor(data: DietItemVo) : this() {
        arguments = bundleOf("mode" to DEFAULT_MODE, "data" to data)
    }
    constructor(data: List<HelpVo>) : this() {
        // The list is copied into an ArrayList so the bundle can hold it as a Serializable; each
        // HelpVo must be serializable too.
        arguments = bundleOf("mode" to 1, "data" to ArrayList(data))
    }
    companion object {
        /**
         * Mode for a diet item. The help constructor stores 1, and every value other than 0 takes
         * the help branch.
         */
        private val DEFAULT_MODE = 0
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // initSheet comes from the base sheet class and runs each time the activity is created,
        // including after recreation.
        initSheet()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = when(mode) {
        DEFAULT_MODE -> inflater!!.inflate(R.layout.diet_item_info, container, false)
        else -> inflater!!.inflate(R.layout.bs_feature_info_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        when(mode) {
            DEFAULT_MODE -> {
                // This cast holds only because the DietItemVo constructor stores this mode
                // together with a DietItemVo.
                val obj = data as DietItemVo
                requireView().findViewById<AppCompatTextView>(R.id.txtTitle)!!.setText(obj.dietItemName)
                requireView().findViewById<AppCompatTextView>(R.id.txtNameHindi)!!.setText(obj.dietItemNameHindi)
                requireView().findViewById<AppCompatTextView>(R.id.txtIntake)!!.setText(obj.intake)
                requireView().findViewById<AppCompatTextView>(R.id.txtIntakeHindi)!!.setText(obj.intakeHindi)
                // The description may hold HTML, which is converted to text; a null description
                // leaves the view with no text.
                requireView().findViewById<AppCompatTextView>(R.id.txtDesc)!!.setText(obj.description?.htmlToText())
                requireView().findViewById<AppCompatTextView>(R.id.txtDescHindi)!!.setText(obj.descriptionHindi?.htmlToText())
                // The image name is appended to the base URL; a null name passes null to load
                // along with the placeholder drawable.
                requireView().findViewById<AppCompatImageView>(R.id.ivImage)!!.load(obj.image?.let { "https://datacenter.example/DataContainer/app/DietItem/" + it }, R.drawable.placeholder_land, isCircular = false)
                // Each optional value and its label are hidden together when the text is null or
                // empty; the English description has no such check and is always shown.
                requireView().findViewById<AppCompatTextView>(R.id.txtIntake)!!.setVisibleIf(!TextUtils.isEmpty(obj.intake))
                requireView().findViewById<AppCompatTextView>(R.id.txtIntakeLabel)!!.setVisibleIf(!TextUtils.isEmpty(obj.intake))
                requireView().findViewById<AppCompatTextView>(R.id.txtIntakeHindi)!!.setVisibleIf(!TextUtils.isEmpty(obj.intakeHindi))
                requireView().findViewById<AppCompatTextView>(R.id.txtIntakeHindiLabel)!!.setVisibleIf(!TextUtils.isEmpty(obj.intakeHindi))
                requireView().findViewById<AppCompatTextView>(R.id.txtDescHindi)!!.setVisibleIf(!TextUtils.isEmpty(obj.descriptionHindi))
                requireView().findViewById<AppCompatTextView>(R.id.txtDescHindiLabel)!!.setVisibleIf(!TextUtils.isEmpty(obj.descriptionHindi))

                requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!.setOnClickListener(ClickHandler(this, 8))
            }
            else -> {
                requireView().findViewById<AppCompatTextView>(R.id.txtTitle)!!.setText("Help")
                requireView().findViewById<AppCompatImageView>(R.id.ivBack)!!.setOnClickListener(ClickHandler(this, 20))
                // Old rows are cleared first, so filling the list again does not duplicate
                // entries.
                requireView().findViewById<LinearLayoutCompat>(R.id.featureViewList)!!.removeAllViews()
                (data as List<HelpVo>).forEach {
                    // Each HelpVo becomes one feature_item row, with key as the title and desc as
                    // the text, added in list order.
                    requireView().findViewById<LinearLayoutCompat>(R.id.featureViewList)!!.inflate(R.layout.feature_item).apply {
                        findViewById<AppCompatTextView>(R.id.txtTitle)!!.text = it.key
                        findViewById<AppCompatTextView>(R.id.txtDesc)!!.text = it.desc
                    }.also { requireView().findViewById<LinearLayoutCompat>(R.id.featureViewList)!!.addView(it) }
                }
            }
        }

    }


    /** Closes the sheet (its back icon). */
    fun clearCache() = dismiss()
}
