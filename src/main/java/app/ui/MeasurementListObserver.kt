/*
 * Reacts to API results for the measurement list screen, with the behaviour picked by version.
 * Version 0 fills the list and chooses the empty or content state. Any other version reports the
 * outcome of a change and, on success, shows its message and asks the activity to load the
 * measurements again.
 */
package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success as SuccessState
import app.ui3.replaceContents
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.model.MeasurementDataVo

/** Observer for the measurement list (0) and for results that reload the list (other). */
class MeasurementListObserver(val activity: MeasurementListActivity, val version: Int) : Observer<Any?> {
    override fun onChanged(result: Any?) {
      when (version) {
        0 -> {
          // A result that is not an ApiResult makes this cast throw.
          with(result as ApiResult) {
            // The state is set first, so non-success results are shown by retryLayout alone.
            activity.retryLayout.setState(this)
            if (this is SuccessState) {
              activity.pendingItems.replaceContents(this.data as List<MeasurementDataVo>)
              // A new adapter is built on each success. The third argument is true when the menu
              // item allows edit or delete, and false when menuItem is null.
              activity.findViewById<RecyclerView>(R.id.recycleView).adapter = MeasurementAdapter(
                activity.pendingItems,
                MeasurementActions(activity), activity.menuItem?.isEdit == true || activity.menuItem?.isDelete == true
              )
              if (activity.pendingItems.isEmpty()) activity.retryLayout.showMessage(0, "No record found")
              else activity.retryLayout.showContent()
            }
          }
        }
        else -> {
          with(result as ApiResult) {
            activity.handleResult(this)
            if (this is SuccessState) {
              activity.showToast(this.message)
              activity.loadMeasurements()
            }
          }
        }
      }
    }
  }
