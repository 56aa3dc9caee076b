package app.diet

import com.obdazo.ims.features.diet.DietItemListActivity

/**
 * The callback of the diet item list (an ItemsAdapter of viewType 0): row clicks reach the
 * activity through it, and the filter reports whether the filtered list came back empty.
 */
class DietItemCallback(val activity: DietItemListActivity) {

    /** The screen the list belongs to. */
    val controller: DietItemListActivity get() = activity

    /** Shows the empty message while the filtered list is empty, and the list otherwise. */
    fun updateRecordIfEmpty(isEmpty: Boolean) {
        if (isEmpty) activity.retryHelper.showMessage(0, "No record found") else activity.retryHelper.hide()
    }
}
