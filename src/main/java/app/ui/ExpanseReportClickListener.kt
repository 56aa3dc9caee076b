/*
 * Handles the clicks of the expense report screen, with the index fixed at construction choosing
 * the action: go back, open the add-item screen, show a date range sheet, or show a category
 * filter dialog.
 */
package app.ui

import android.view.View
import app.dialog.AlertDialogBuilder
import app.dialogs.MultiClickListener as TabListener
import app.sheet.DateRangeSheet
import com.obdazo.ims.features.user.AddExpanseItemActivity
import com.obdazo.ims.features.user.ExpanseReportActivity
import com.obdazo.ims.model.ExpanseVo

class ExpanseReportClickListener(
    val activity: ExpanseReportActivity,
    val index: Int
): View.OnClickListener {
    override fun onClick(v: View?) {
        with(activity) {
            when (index) {
                0 -> {
                    ExpanseReportActivity
                    onBackPressed()
                }

                1 -> {
                    ExpanseReportActivity
                    val item = ExpanseVo()
                    item.expensesCategoryName = selectedCategory?.expensesCategoryName
                    // With no selected category, the new item gets a null name and category id 0.
                    item.expensesCategoryId = selectedCategory?.id ?: 0
                    openScreenWithParcel(AddExpanseItemActivity::class.java, item)
                }

                2 -> {
                    ExpanseReportActivity
                    // The chosen range is delivered to a DateSelectClickLister built with code 3,
                    // and the current filter is passed in as the sheet's starting state.
                    DateRangeSheet(
                        filter,
                        DateSelectClickLister(
                            this,
                            3
                        )
                    ).show(supportFragmentManager, "d-range")
                }

                else->{
                    ExpanseReportActivity
                    // The listener receives the tapped position, so 0 means "ALL" and 1 means
                    // "Choose Category".
                    val categories = arrayOf("ALL","Choose Category")
                    val builder = AlertDialogBuilder(this)
                    builder.setTitle("Expanse Category Filter")
                    // Code 14 tells the shared listener which dialog the tap came from.
                    builder.setItems(categories, TabListener(this,14))
                    builder.show()

                }

            }

        }
    }
}
