/*
 * Binds a list of BasePlanVo items to rows inflated from base_plan_item. Each row shows the name,
 * a whole-number price prefixed with currecny, and the validity. Which controls appear depends on
 * flags: subscribed mode hides the status icon, price, bullet and overflow button and shows
 * actionGetThis instead. Clicks go to PlanItemClickListener, whose mode says which control fired:
 * 0 for actionGetThis, 1 for actionMore, and 2 for the whole row when clickable.
 */
package app.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.model.BasePlanVo

class BasePlanAdapter(
    val items: List<BasePlanVo>,
    val currecny: String,
    val callback: ActivityCallbackDispatcher,
    val canManage: Boolean,
    val canRenew: Boolean,
    val isSubscribed: Boolean = false,
    val clickable: Boolean = false
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as CallbackViewHolder
        val item = items[position]
        // Inactive plans are drawn at 70% opacity: isActive false gives alpha 0.7, and active
        // gives 1.
        val alpha = (if (item.isActive) 1f else .7f).toDouble()
        viewHolder.a.apply {
            this.alpha = alpha.toFloat()
            this.findViewById<AppCompatTextView>(R.id.txtName).text = item.planName
            // The price is truncated, not rounded: a price of 499.99 with currecny "Rs" shows as
            // Rs499.
            this.findViewById<AppCompatTextView>(R.id.txtPrice).text =
                "${viewHolder.callback.currecny}${item.price.toInt()}"
            this.findViewById<AppCompatTextView>(R.id.txtValidity).text = "${item.validity} ${item.validityType}"

            // The flags are read through viewHolder.callback rather than from this adapter's own
            // fields.
            val isSubscribed: Boolean = viewHolder.callback.isSubscribed

            this.findViewById<AppCompatImageView>(R.id.activeStatus).apply {
                setImageResource(if (item.isActive) R.drawable.ic_baseline_verified_24 else R.drawable.ic_deactive)
            }

            this.findViewById<AppCompatImageView>(R.id.activeStatus).apply {
                ViewExtensions.setVisibleIf(this, !isSubscribed)
            }

            this.findViewById<AppCompatTextView>(R.id.txtPrice).apply {
                ViewExtensions.setVisibleIf(this, !isSubscribed)
            }

            this.findViewById<AppCompatTextView>(R.id.txtBullet).apply {
                ViewExtensions.setVisibleIf(this, !isSubscribed)
            }

            // actionMore appears only outside subscribed mode and only when the user can manage or
            // renew; for example, canManage false with canRenew true still shows it.
            this.findViewById<AppCompatImageView>(R.id.actionMore).apply {
                ViewExtensions.setVisibleIf(
                    this,
                    !isSubscribed && (viewHolder.callback.canManage || (viewHolder.callback.canRenew))
                )
            }

            this.findViewById<AppCompatTextView>(R.id.actionGetThis).apply {
                ViewExtensions.setVisibleIf(this, isSubscribed)
                setOnClickListener(PlanItemClickListener(viewHolder.callback, item, position, 0))
            }

            this.findViewById<AppCompatImageView>(R.id.actionMore).apply {
                setOnClickListener(PlanItemClickListener(viewHolder.callback, item, position, 1))
            }

            // The row itself gets a click listener only when clickable is set.
            if (viewHolder.callback.clickable) {
                setOnClickListener(PlanItemClickListener(viewHolder.callback, item, position, 2))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return CallbackViewHolder(this, ViewExtensions.inflate(parent, R.layout.base_plan_item))
    }
}
