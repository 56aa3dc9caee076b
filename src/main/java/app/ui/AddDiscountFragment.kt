/*
 * Edits who and what a discount applies to: the selected customers, exercise plans and base plans,
 * plus its draft or active status. When the view is created, buttons and the customer label get
 * DiscountClickListener instances with action ids 0 to 2, and two RetryLayouts are built over the
 * two retry frames. If the host AddDiscountActivity carries a discountVo with a token, its
 * comma-separated id strings are parsed into the id sets before the labels and status radio are
 * refreshed. Plan data then arrives through two PlanListObserver instances. A customer pick comes
 * back through onActivityResult under request code 109.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.viewModels
import retry.RetryLayout
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.features.user.UserViewModel
import com.obdazo.ims.features.workout.WorkoutViewModel
import com.obdazo.ims.model.RequestVo
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.WorkoutPlanDataVo

class AddDiscountFragment : HiltFragmentAlt(){
    var draftCheckBox: CheckBox? = null
    var activeCheckBox: CheckBox? = null
    lateinit var retryLayout: RetryLayout
    lateinit var retryLayout2: RetryLayout
    companion object{
        const val DEFAULT_STATUS = 0
    }


    override fun getLayoutResId() = R.layout.frag_add_discount3
    val workoutViewModel: WorkoutViewModel by viewModels()
    val userViewModel: UserViewModel by viewModels()
    /**
     * Plan lists, their checkboxes and the three id sets live on the fragment so the helper
     * listeners and observers can read and change them; HashSet makes a repeated id count once.
     */
    val ePlanList = ArrayList<WorkoutPlanDataVo>()
    val bPlanList = ArrayList<BasePlanVo>()
    val eAllPlanList = ArrayList<CheckBox>()
    val bAllPlanList = ArrayList<CheckBox>()
    val ePlanIds = HashSet<Int>()
    val bPlanIds = HashSet<Int>()
    val selectedCustomerIds = HashSet<Int>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 109 with RESULT_OK is handled. The returned set replaces the current
        // selection rather than merging with it.
        if (resultCode == Activity.RESULT_OK && requestCode == 109){
            val customerIds = data?.getSerializableExtra(extraKey) as HashSet<Int>
            selectedCustomerIds.clear()
            selectedCustomerIds.addAll(customerIds)
            updateCxValueText()
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()

    }



    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        requireView().findViewById<Button>(R.id.btn_prev).setOnClickListener(DiscountClickListener(this, 0))



        val frameEarnedWallet = requireView().findViewById<FrameLayout>(R.id.retry_frame)
        retryLayout = RetryLayout(frameEarnedWallet, DiscountRetryAction(this, 0))


        val frameDebitedWallet = requireView().findViewById<FrameLayout>(R.id.retry_frame2)
        retryLayout2 = RetryLayout(frameDebitedWallet, DiscountRetryAction(this, 1))

        requireView().findViewById<AppCompatTextView>(R.id.txtCxValue).setOnClickListener(DiscountClickListener(this, 1))

        (activity as? AddDiscountActivity)?.discountVo?.run{
            // Stored values are loaded only when discountVo has a non-null token; otherwise every
            // set starts empty.
            if (token != null ){
                // Each list is parsed in its own try, so a bad entry stops only that list. Ids
                // before it stay: "4,x,7" adds 4, throws on "x", and never reaches 7.
                try{
                    if (!TextUtils.isEmpty(clients?.trim())){
                        val arr = clients!!.split(",")
                        for (s in arr){
                            selectedCustomerIds.add(s.toInt())
                        }
                    }
                }catch (e : Exception){}
                try{
                    if (!TextUtils.isEmpty(exercisePlan?.trim())){
                        val arr = exercisePlan!!.split(",")
                        for (s in arr){
                            ePlanIds.add(s.toInt())
                        }
                    }
                }catch (e : Exception){}
                try{

                    if (!TextUtils.isEmpty(basePlan?.trim())){
                        val arr = basePlan!!.split(",")
                        for (s in arr){
                            bPlanIds.add(s.toInt())
                        }
                    }
                }catch (e : Exception){}
                // Labels are refreshed only after all three sets are filled, so the counts match
                // the parsed ids.
                updateCxValueText()
                updatePlanCounts()
                requireView().findViewById<RadioGroup>(R.id.rStatusGroup).check(if(isActive) R.id.rActive else R.id.rDraft)
            }
        }
        // Two loads run on every view creation, and their results go to PlanListObserver under ids
        // 1 and 2.
        workoutViewModel.loadLatestPlan().observe(viewLifecycleOwner, PlanListObserver(this, 1))

        loadPlanNames()

        requireView().findViewById<Button>(R.id.btn_save).setOnClickListener(DiscountClickListener(this, 2))



    }

    fun updateCxValueText(){
        // An empty set means the discount targets everyone. Three ids show "3 Cx".
        requireView().findViewById<AppCompatTextView>(R.id.txtCxValue).text = if (selectedCustomerIds.isEmpty()) "ALL" else "${selectedCustomerIds.size} Cx"
    }


    fun updatePlanCounts(){
        // Each count label shows "None" for an empty set, otherwise the number of ids.
        requireView().findViewById<AppCompatTextView>(R.id.ePlanCount).text = if (ePlanIds.isEmpty()) "None" else "${ePlanIds.size}"
        requireView().findViewById<AppCompatTextView>(R.id.bPlanCount).text = if (bPlanIds.isNotEmpty()) "${bPlanIds.size}" else "None"

    }

    fun loadPlanNames() {
        val requestVo = RequestVo()

        // Plan names are requested sorted by the "PlanName" field.
        requestVo.sortBy("PlanName")

        userViewModel.submitRequest(requestVo).observe(viewLifecycleOwner,
            PlanListObserver(this, 2)
        )
    }

    /** The other load of this screen, run by WorkoutFragmentAction's default id: the base plan names (ui4). */
    fun handleDefaultAction() = loadPlanNames()

    /** The customers the offer is limited to (= [selectedCustomerIds]); none means all. */
    val selectedCoupons: HashSet<Int> get() = selectedCustomerIds

    /** The extra key the customer picker's selection travels under. */
    val selectionExtraKey: String get() = extraKey
}
