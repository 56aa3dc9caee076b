/*
 * Handles the add-discount screen's clicks, with the constructor's mode choosing the action: going
 * back a page, choosing the customer scope, saving, or toggling one of two plan lists. Saving
 * copies the fragment's selections onto the activity's discount object. It then launches the
 * request in the user view model's scope and observes a result holder on the fragment's view
 * lifecycle, so the response reaches DiscountSaveObserver.
 */
package app.ui

import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiResult
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener
import app.ui3.toggleVisibility
import com.google.android.material.radiobutton.MaterialRadioButton
import com.gymindia.partner.R
import com.obdazo.ims.features.user.AddDiscountActivity
import kotlinx.coroutines.launch

internal class DiscountClickListener(
    private val fragment: AddDiscountFragment,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                (fragment.requireActivity() as? AddDiscountActivity)?.goToPreviousPage()
            }
            1 -> {
                // Mode 1 offers the two customer choices, and the picked index goes to
                // MultiClickListener, built with 9 as its second argument.
                AlertDialogBuilder(fragment.requireActivity())
                    .apply {
                        setTitle("Customer")
                        setItems(arrayOf("For All Customers", "Choose Customers"),
                            MultiClickListener(
                                fragment,
                                9
                            )
                        )
                    }
                    .show()
            }
            2 -> {
                val discount = (fragment.requireActivity() as? AddDiscountActivity)?.discountVo
                if (discount == null) {
                    fragment.showMessage("Something went wrong")
                }
                else if (TextUtils.isEmpty(discount.offerName)) {
                    fragment.showMessage("Something went wrong with cache")
                }
                else {
                    val isActive = fragment.requireView()
                        .findViewById<MaterialRadioButton>(R.id.rActive).isChecked
                    discount.setIsActive(isActive)
                    discount.clearDietPlan()
                    // Id lists are stored as comma-joined strings, so [3, 7] becomes "3,7" and an
                    // empty list becomes an empty string.
                    discount.clients = fragment.selectedCustomerIds.joinToString(",")
                    discount.exercisePlan = fragment.ePlanIds.joinToString(",")
                    discount.basePlan = fragment.bPlanIds.joinToString(",")
                    discount.useEnglishIfHindiEmpty()
                    val userVM = fragment.userViewModel
                    // The holder is passed into the request and observed below; launch returns at
                    // once, so the result arrives later through this holder.
                    val holder = MutableLiveData<ApiResult>()
                    userVM.viewModelScope.launch {
                        onRequestSave(userVM, discount, holder)
                    }
                    holder.observe(fragment.viewLifecycleOwner, DiscountSaveObserver(fragment, 0))
                }
            }
            3 -> {
                fragment.requireView().findViewById<LinearLayout>(R.id.planListView).toggleVisibility()
            }
            else -> {
                fragment.requireView().findViewById<LinearLayout>(R.id.bplanListView).toggleVisibility()
            }
        }
    }
}
