/*
 * Observer reused for three LiveData streams of the add-discount fragment; the type it is built
 * with picks the branch. One branch returns the saved discount to the host activity and closes it.
 * The other two rebuild the workout-plan and base-plan checkbox lists from a successful load,
 * keeping the fragment's plan lists, checkbox lists and select-all boxes in step with the data. It
 * reads and writes fragment fields directly, so the fragment's view must exist when it runs.
 */
package app.ui

import android.app.Activity.RESULT_OK
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import app.api.ApiResult
import app.api.Success
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddDiscountActivity
import com.obdazo.ims.model.BasePlanVo
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.WorkoutPlanDataVo
import app.ui3.inflate2
import app.ui3.replaceContents
import app.ui3.showToast
import app.notification.CheckedChangeListener

// type 0 handles the saved discount, 1 the workout plans, anything else the base plans
class PlanListObserver(
    private val f: AddDiscountFragment,
    private val type: Int
):Observer<Any> {
    /**
     * The value is untyped because one class serves all three streams; each branch casts it, so a
     * stream carrying another type throws ClassCastException.
     */
    override fun onChanged(value: Any) {
        when (type) {
            0 -> {
                val it = value as ApiResult
                // The fragment handles every result first, whatever its state, before success is
                // acted on here.
                f.handleResult(it)
                if (it is Success) {
                    f.requireContext().showToast(it.message)
                    // Safe cast: under any other host activity the toast still shows, but no
                    // result is set and nothing finishes.
                    val activity = f.activity as? AddDiscountActivity
                    if (activity != null) {
                        val offer = it.data as DiscountVo
                        val intent = activity.intent
                        // The discount is put on the activity's own launch intent under its
                        // extraKey, and that intent becomes the result data.
                        intent.putExtra(activity.extraKey, offer)
                        activity.setResult(RESULT_OK, intent)
                        activity.finish()
                    }
                }
            }
            1 -> {
                // WorkoutViewModel.loadLatestPlan() hands the result wrapped in a StateResponse.
                val it = (if (value is com.obdazo.ims.features.workout.StateResponse<*>) value.result else value) as ApiResult
                // The retry layout receives every state, so loading and error display come from
                // it; only Success rebuilds rows below.
                f.retryLayout.update(it)
                when (it) {
                    is Success -> {
                        val list = it.data as List<WorkoutPlanDataVo>
                        // Only plans that are both paid and active are kept; of three plans where
                        // one is unpaid and one inactive, a single plan row follows.
                        f.ePlanList.replaceContents(list.filter { it.isPaid && it.isActive })
                        val container =
                            f.requireView().findViewById<LinearLayout>(R.id.planListView)
                        // Old rows and the checkbox list are cleared before rebuilding, so
                        // repeated successes don't stack duplicate rows.
                        container.removeAllViews()
                        f.eAllPlanList.clear()
                        if (f.ePlanList.isNotEmpty()) {
                            // The select-all box exists only when at least one plan survives the
                            // filter. It is held in activeCheckBox and not added to eAllPlanList,
                            // so it never counts as a plan row.
                            val checkBoxView = container.inflate2(R.layout.checkbox_item)
                            val checkBox = checkBoxView as CheckBox
                            f.activeCheckBox = checkBox
                            checkBox.text = "All Plans"
                            checkBox.setOnCheckedChangeListener(SelectAllCheckListener(f,0))
                            container.addView(checkBoxView)
                        }
                        for (idx in f.ePlanList.indices) {
                            val field = f.ePlanList[idx]
                            val checkBoxView = container.inflate2(R.layout.checkbox_item)
                            val checkBox = checkBoxView as CheckBox
                            f.eAllPlanList.add(checkBoxView)
                            // The label is the name plus the price passed through price_format
                            // after truncation to an integer, so 499.9 shows as 499.
                            checkBox.text = "${field.name} (${
                                f.resources.getString(
                                    R.string.price_format,
                                    field.price.toInt().toString()
                                )
                            })"
                            // Earlier selections are restored by id, so a plan picked before a
                            // reload stays checked.
                            checkBox.isChecked = f.ePlanIds.contains(field.id)
                            // The check state is set before the listener is attached, so restoring
                            // it does not fire the change handler.
                            checkBox.setOnCheckedChangeListener(CheckedChangeListener(1,f,field))
                            container.addView(checkBoxView)
                        }
                        // Counts are refreshed after all rows exist, so they reflect the restored
                        // selections.
                        f.updatePlanCounts()
                        if (f.ePlanList.isEmpty()) {
                            // With no plan left, the empty message shows and the count label gets
                            // no click handler.
                            f.retryLayout.showEmpty(0, "No plan available")
                        }else{
                            f.requireView().findViewById<AppCompatTextView>(R.id.ePlanCount).setOnClickListener(
                                DiscountClickListener(f,3)
                            )
                        }
                    }

                    else -> {}
                }
            }
            else -> {
                val it = value as ApiResult
                f.retryLayout2.update(it)
                when (it) {
                    is Success -> {
                        val list = it.data as List<BasePlanVo>
                        // Base plans are filtered on isActive only, with no paid check.
                        f.bPlanList.replaceContents(list.filter { it.isActive })
                        val container =
                            f.requireView().findViewById<LinearLayout>(R.id.bplanListView)
                        container.removeAllViews()
                        f.bAllPlanList.clear()
                        // check boxes are inflated against the workout plan list
                        val mainContainer =
                            f.requireView().findViewById<LinearLayout>(R.id.planListView)
                        if (f.bPlanList.isNotEmpty()) {
                            val checkBoxView = mainContainer.inflate2(R.layout.checkbox_item)
                            val checkBox = checkBoxView as CheckBox
                            // The base-plan select-all box is stored in draftCheckBox and uses
                            // select-all mode 1, while the workout one uses mode 0.
                            f.draftCheckBox = checkBox
                            checkBox.text = "All Plans"
                            checkBox.setOnCheckedChangeListener(SelectAllCheckListener(f,1))
                            container.addView(checkBoxView)
                        }
                        for (idx in f.bPlanList.indices) {
                            val field = f.bPlanList[idx]
                            val checkBoxView = mainContainer.inflate2(R.layout.checkbox_item)
                            val checkBox = checkBoxView as CheckBox
                            f.bAllPlanList.add(checkBoxView)
                            checkBox.text = "${field.name} (${
                                f.resources.getString(
                                    R.string.price_format,
                                    field.price.toInt().toString()
                                )
                            })"
                            checkBox.isChecked = f.bPlanIds.contains(field.id)
                            // Mode 2 here against mode 1 in the workout branch tells the shared
                            // listener that the row is a base plan.
                            checkBox.setOnCheckedChangeListener(CheckedChangeListener(2,f,field))
                            container.addView(checkBoxView)
                        }
                        f.updatePlanCounts()
                        if (f.bPlanList.isEmpty()) {
                            f.retryLayout2.showEmpty(0, "No plan available")
                        }else{
                            // The base-plan count opens DiscountClickListener type 4, its workout
                            // counterpart type 3.
                            f.requireView().findViewById<AppCompatTextView>(R.id.bPlanCount).setOnClickListener(
                                DiscountClickListener(f,4)
                            )
                        }
                    }

                    else -> {}
                }
            }
        }
    }
}
