/*
 * Handles a dialog choice about one discount offer by starting a request on the activity's view
 * model scope and watching its outcome. The dialog's which argument is not consulted; the action
 * fixed at construction picks the request.
 */
package app.ui

import android.content.DialogInterface
import app.util.FlowUtils
import androidx.lifecycle.MutableLiveData
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.model.DiscountVo

/**
 * Action 0 sends the item's token through TokenRequestLambda and any other value through
 * OfferStatusRequestLambda (the status switch); each result goes to a DiscountObserver with the same action, position and
 * item.
 */
class DiscountOfferDialogListener(
    private val position: Int,
    private val action: Int,
    private val activity: DiscountOffersActivity,
    private val item: DiscountVo,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        val defaultValue = DiscountOffersActivity.defaultValue
        when (action) {
            0 -> {
                val value = activity.getViewModel().value
                // A null token throws here, before any request is launched.
                val string = item.getToken()
                // Each click gets its own LiveData, observed with the activity as lifecycle owner,
                // so the DiscountObserver for this position and item sees only this request's
                // result.
                val liveData = MutableLiveData<Any?>()
                FlowUtils.launch(
                    FlowUtils.viewModelScope(value), null, TokenRequestLambda(
                        value,
                        string!!,
                        liveData
                    ), 3)
                liveData.observe(activity, DiscountObserver(position, 0, activity, item))
            }
            else -> {
                val value = activity.getViewModel().value
                val string = item.getToken()
                val liveData = MutableLiveData<Any?>()
                FlowUtils.launch(
                    FlowUtils.viewModelScope(value), null, OfferStatusRequestLambda(
                        value,
                        string!!,
                        liveData
                    ), 3)
                liveData.observe(activity, DiscountObserver(position, 1, activity, item))
            }
        }
    }
}
