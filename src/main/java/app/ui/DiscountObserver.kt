package app.ui

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.api.ApiResult
import app.api.Success
import app.ui3.showToast
import com.gymindia.partner.R
import com.obdazo.ims.features.user.DiscountOffersActivity
import com.obdazo.ims.model.DiscountVo

/**
 * position is the row index from when the request was made; if offers has changed since, the
 * removal or update can throw and fall back to a full reload.
 */
class DiscountObserver(
    val position: Int,
    val action: Int,
    val activity: DiscountOffersActivity,
    val item: DiscountVo
) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (action) {
            0 -> {
                val result = t as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    activity.showToast(result.message)

                    // Try to remove item with animation
                    val removed = try {
                        // The row is looked up by token; removeAt throws when it is not found,
                        // and the catch turns that into removed = false and a reload.
                        val index = activity.offers.indexOfFirst { it.token == item.token }
                        activity.offers.removeAt(index)

                        // Get adapter and notify with animation
                        val recycleView =
                            activity.findChildView(R.id.recycleView) as RecyclerView
                        val adapter = recycleView.adapter
                        adapter?.notifyItemRemoved(index)
                        adapter?.notifyDataSetChanged()


                        activity.updateEmptyState()
                        true
                    } catch (e: Exception) {
                        false
                    }

                    // If removal succeeded, also remove from allOffers
                    if (removed) {
                        try {
                            // allOffers is matched by token, because position only refers to
                            // offers.
                            val itemInAll = activity.allOffers.find { it.token == item.token }
                            if (itemInAll != null) {
                                activity.allOffers.remove(itemInAll)
                            }
                        } catch (e: Exception) {
                            // If removal from allOffers fails, reload everything
                            activity.loadOffers()
                        }
                    } else {
                        // Fallback: full reload
                        activity.loadOffers()
                    }
                }

            }
            else -> {
                // Every action other than 0 is treated as an active-state toggle.
                val result = t as ApiResult
                activity.handleResult(result)
                if (result is Success) {
                    // Try to update the item in place
                    try {
                        // Update the item in the list
                        activity.offers[activity.offers.indexOfFirst { it.token == item.token }].isActive = !item.isActive

                        // Get adapter and notify
                        val recycleView =
                            activity.findChildView(R.id.recycleView) as RecyclerView
                        val adapter = recycleView.adapter
                        adapter?.notifyDataSetChanged()

                        // If update fails, do full refresh
                    } catch (e: Exception) {
                        // Any failure here, such as a stale position, falls back to reloading all
                        // offers.
                        activity.loadOffers()
                    }
                }

            }
        }
    }
}
