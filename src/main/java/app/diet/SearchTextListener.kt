/*
 * Reacts to search-field text changes on many screens through one class: kind picks the screen,
 * and target is cast to that screen's class, so a mismatched pair throws ClassCastException on the
 * first change. Most kinds show the clear button only while the query is non-empty and then filter
 * that screen's adapter, either through its own filter or by wrapping it in ListFilter. Kinds 1 to
 * 3 ignore the text and only react to a change.
 */
package app.diet

import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import app.ui.KotlinLambda
import com.gymindia.partner.R
import com.obdazo.ims.features.diet.DietItemListActivity
import com.obdazo.ims.features.user.AssignSubPlanActivity
import com.obdazo.ims.features.user.AssignWPlanActivity
import com.obdazo.ims.features.user.AttUserListActivity
import com.obdazo.ims.features.user.ChampionActivity
import com.obdazo.ims.features.user.ChatUserListActivity
import com.obdazo.ims.features.user.CoachActivity
import com.obdazo.ims.features.user.CollectionReportActivity
import com.obdazo.ims.features.user.EquipmentListActivity
import com.obdazo.ims.features.user.ExpanseCatListActivity
import com.obdazo.ims.features.user.MeasurementListActivity
import com.obdazo.ims.features.user.MsgTemplateListActivity
import com.obdazo.ims.features.user.TxUserListActivity
import com.obdazo.ims.features.user.UserSelectActivity
import com.obdazo.ims.features.user.VisitorListActivity
import app.ui3.visibleIf
import app.ui.AddDiscountFragment3
import app.ui.CoachListAdapter
import app.ui.ChampionListAdapter
import app.ui.ExpanseCategoryAdapter
import app.ui.ListFilter
import app.ui.MeasurementAdapter
import app.ui.MsgTemplateAdapter
import app.ui.SelectionBottomSheet
import app.ui.UserCollectionAdapter
import app.ui.UserListAdapter2

class SearchTextListener(
    private val target: Any,
    private val kind: Int,
) : KotlinLambda(1) {
    /**
     * Clearing the field hides the clear button but still passes the query on to the filter.
     */
    override fun onSearchTextChanged(query: String) {
        when (kind) {
            // If the adapter or its filter is null, filtering is skipped; the clear button still
            // updates.
            0 -> { val activity = target as DietItemListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.adapter?.filter?.filter(query)
            }
            // Any edit to the coupon text marks the coupon as unverified, whatever the new text
            // is.
            1 -> { val fragment = target as AddDiscountFragment3
                fragment.setCouponVerified(false)
            }
            // The text itself is unused; each change just recomputes the price fields.
            2 -> { val activity = target as AssignSubPlanActivity
                activity.updatePriceFields()
            }
            // Same as kind 2, on AssignWPlanActivity.
            3 -> { val activity = target as AssignWPlanActivity
                activity.updatePriceFields()
            }
            // Filters through the adapter's own filter, skipped while userAdapter or its filter is
            // null.
            4 -> { val activity = target as AttUserListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.userAdapter?.filter?.filter(query)
            }
            // The adapter is looked up from the sheet's RecyclerView on each change, so it is
            // whatever adapter is set at that moment.
            5 -> { val dialog = target as SelectionBottomSheet
                dialog.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = dialog.findViewById<RecyclerView>(R.id.recycleView).adapter
                // Any other adapter type is left unfiltered without error.
                if(adapter is UserListAdapter2) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Filters only when the list shows a ChampionListAdapter.
            6 -> { val activity = target as ChampionActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is ChampionListAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Same pattern as kind 4, on the chat user list.
            7 -> { val activity = target as ChatUserListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.userAdapter?.filter?.filter(query)
            }
            // Filters only when the list shows a CoachListAdapter; a missing adapter fails the is
            // check and is skipped.
            8 -> { val activity = target as CoachActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is CoachListAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Filters only when the adapter is a UserCollectionAdapter.
            9 -> { val activity = target as CollectionReportActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is UserCollectionAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Uses the activity's adapter field rather than the RecyclerView's; a null field skips
            // filtering.
            10 -> { val activity = target as EquipmentListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.adapter?.let {
                    ListFilter(it).filter(query)
                }
            }
            // Filters only when the list holds an ExpanseCategoryAdapter.
            11 -> { val activity = target as ExpanseCatListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is ExpanseCategoryAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Filters only when the list holds a MeasurementAdapter.
            12 -> { val activity = target as MeasurementListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is MeasurementAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Filters only when the list holds a MsgTemplateAdapter.
            13 -> { val activity = target as MsgTemplateListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                val adapter = activity.findViewById<RecyclerView>(R.id.recycleView).adapter
                if(adapter is MsgTemplateAdapter) {
                    ListFilter(adapter).filter(query)
                }
            }
            // Wraps listAdapter in ListFilter when it is set.
            14 -> { val activity = target as TxUserListActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.listAdapter?.let {
                    ListFilter(it).filter(query)
                }
            }
            // Wraps the activity's adapter in ListFilter when it is set.
            15 -> { val activity = target as UserSelectActivity
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.adapter?.let {
                    ListFilter(it).filter(query)
                }
            }
            else -> { val activity = target as VisitorListActivity
                // Reached for 16 and every unlisted kind, negatives included, so any unknown kind
                // is cast to VisitorListActivity here.
                activity.findViewById<AppCompatImageView>(R.id.actionClearSearch).visibleIf(query.isNotEmpty())
                activity.listAdapter?.let {
                    ListFilter(it).filter(query)
                }
            }
        }
    }
}
