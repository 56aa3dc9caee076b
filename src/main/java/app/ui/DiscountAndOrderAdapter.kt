/*
 * Binds one RecyclerView list in one of two modes, chosen by which constructor runs: discount
 * coupons with edit, delete and activate toggles, or purchased plan orders with status badges and
 * a receipt button. Both constructors fill the same fields, but their meaning shifts with the
 * mode: currencyCode holds a currency prefix for coupons but a date string for orders, and extra
 * holds a MenuItemVo for coupons but a DecimalFormat for orders. onCreateViewHolder and
 * onBindViewHolder branch on action in the same way, so each row is inflated and bound with the
 * matching holder and item type. Clicks go to listener objects that keep the adapter, the item and
 * the row position.
 */
package app.ui

import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.adapters.ItemActionListener
import app.diet.ViewActionListener
import app.ui3.ViewExtensions
import com.gymindia.partner.R
import com.obdazo.ims.model.DiscountVo
import com.obdazo.ims.model.MenuItemVo
import com.obdazo.ims.model.PrtOrderVo
import java.io.Serializable
import java.text.DecimalFormat
import java.util.Locale

// Action 0 lists discount coupons, action 1 lists plan orders.
class DiscountAndOrderAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Fixed by the constructor to 0 or 1. The view-holder methods treat every nonzero value as the
     * order list.
     */
    val action: Int
    /**
     * Typed as Any so that either owner type fits, which means any code reading it has to cast to
     * the type that matches action.
     */
    val callback: Any
    /**
     * In coupon mode this is the currency prefix, placed before the discount value with no space.
     * In order mode it holds the date that is passed to getExpiryStatus.
     */
    val currencyCode: String
    /**
     * A nullable MenuItemVo in coupon mode, whose isEdit and isDelete flags gate the row controls,
     * and a DecimalFormat in order mode. The casts in onBindViewHolder depend on this pairing.
     */
    val extra: Serializable?
    val list: List<*>

    /**
     * Coupon mode. A null menuItem hides the edit, delete, activate and deactivate controls on
     * every row.
     */
    constructor(
        items: ArrayList<*>,
        callback: DiscountOfferDialog,
        menuItem: MenuItemVo?,
        CurrencyCode: String
    ) : super() {
        this.action = 0
        this.list = items
        this.callback = callback
        this.extra = menuItem
        this.currencyCode = CurrencyCode
    }

    /**
     * Order mode. currentDate is stored in currencyCode and later handed to each order's
     * getExpiryStatus.
     */
    constructor(
        items: ArrayList<*>,
        callback: PrtPlanInfoActivityRef,
        currentDate: String
    ) : super() {
        this.action = 1
        this.list = items
        this.callback = callback
        this.currencyCode = currentDate
        val pattern = "0.##"
        // The pattern allows at most two decimals and no trailing zeros, so a total of 500.0
        // prints as 500 and 499.5 prints as 499.5.
        this.extra = DecimalFormat(pattern)
    }

    /**
     * Both branches return the list size, so the count is the same in either mode.
     */
    override fun getItemCount(): Int {
        var count: Int
        if (this.action != 0) {
            count = this.list.size
        } else {
            count = this.list.size
        }
        return count
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        if (this.action != 0) {
            val layoutId = R.layout.prtorder_item
            viewHolder = ExpanseCategoryViewHolder(this, ViewExtensions.inflate2(parent, layoutId))
        } else {
            val layoutId = R.layout.discount_item
            viewHolder = ExpenseViewHolder(this, ViewExtensions.inflate2(parent, layoutId))
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (this.action != 0) {
            // These casts rely on the holder created in onCreateViewHolder and on the list holding
            // PrtOrderVo items. A list of any other type throws ClassCastException here.
            val orderHolder = holder as ExpanseCategoryViewHolder
            val order = this.list.get(position) as PrtOrderVo
            val itemView = orderHolder.itemView
            val planNameView = itemView.findViewById(R.id.txtPlanName) as AppCompatTextView
            // The detail after the middle dot is bolded through HTML. For example, plan "Gold"
            // with detail "3 Months" becomes "Gold <b> · 3 Months</b>" before it is converted.
            val planNamePrice = order.planName + "<b> \u00b7 " + order.planDetail + "</b>"
            planNameView.setText(ViewExtensions.htmlToText(planNamePrice))
            val priceView = itemView.findViewById(R.id.txtPrice2) as AppCompatTextView
            // owner is non-null asserted, so a holder without an owner throws at this point.
            val adapter = orderHolder.owner!!
            // The currency code, a space, then the total formatted by the DecimalFormat in extra.
            // For example, INR with 1299.0 gives "INR 1299".
            val paymentInfo = order.currencyCode + " " + (adapter.extra as DecimalFormat).format(order.total)
            priceView.setText(paymentInfo)
            val dateView = itemView.findViewById(R.id.txtDateValue) as AppCompatTextView
            val validity = "Valid From " + order.dateFrom + " to " + order.dateTo
            dateView.setText(validity)
            val discountLabel = itemView.findViewById(R.id.txtDiscountLabel) as AppCompatTextView
            val createDate = order.createDate
            var purchaseDate: String? = null
            // Keeps only the text before the first space, which drops a time of day that follows
            // the date.
            if (createDate != null) {
                val parts = createDate.split(" ")
                purchaseDate = parts.get(0)
            }
            val purchased = "Purchased on " + purchaseDate + " " + order.paymentModeLabel
            discountLabel.setText(purchased)
            // 1 = active, 2 = upcoming, -1 = expired
            val expiryStatus = order.getExpiryStatus(adapter.currencyCode).first
            val cancelledView = itemView.findViewById(R.id.txtCancelled) as AppCompatTextView
            // The cancelled badge depends on order.cancel alone. The three status badges below all
            // require a non-cancelled order, so a cancelled order shows only this badge, and a
            // status other than 1, 2 or -1 shows none of them.
            ViewExtensions.setVisibleIf(cancelledView, order.cancel)
            val activeView = itemView.findViewById(R.id.txtActiveStatus) as AppCompatTextView
            var visible: Boolean
            if (expiryStatus == 1 && !order.cancel) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(activeView, visible)
            val upcomingView = itemView.findViewById(R.id.txtUpcomingStatus) as AppCompatTextView
            if (expiryStatus == 2 && !order.cancel) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(upcomingView, visible)
            val expiredView = itemView.findViewById(R.id.txtExpired) as AppCompatTextView
            if (expiryStatus == -1
                && !order.cancel
            ) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(expiredView, visible)
            val receiptView = itemView.findViewById(R.id.ivReceipt) as AppCompatImageView
            // The receipt icon is shown only when the total is positive. Its listener, with action
            // 12, is attached whether or not the icon is visible.
            if (order.total > 0.0f) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(receiptView, visible)
            receiptView.setOnClickListener(ItemActionListener(adapter, order, position, 12))
        } else {
            val discountHolder = holder as ExpenseViewHolder
            val discount = this.list.get(position) as DiscountVo
            val adapter = discountHolder.adapter
            val alpha: Float
            // Inactive coupons stay in the list but are dimmed to 70% opacity.
            if (discount.isActive) {
                alpha = 1.0f
            } else {
                alpha = 0.7f
            }
            discountHolder.itemView.setAlpha(alpha)
            val itemView = discountHolder.itemView
            val couponView = itemView.findViewById(R.id.txtCouponCode) as AppCompatTextView
            var couponCode = discount.couponCode
            // A null coupon code is set unchanged. Any other code is upper-cased using the
            // device's default locale.
            if (couponCode != null) {
                couponCode = couponCode.uppercase(Locale.getDefault())
            }
            couponView.setText(couponCode)
            // toInt truncates toward zero, so a discount of 12.9 shows as 12.
            val convert = discount.discountValue.toInt().toString()
            (itemView.findViewById(R.id.txtName) as AppCompatTextView).setText(discount.offerName)
            // Percent offers show the number with a % suffix, such as 15%. Flat offers join
            // currencyCode and the number directly, so "Rs" and 200 give "Rs200".
            if (discount.isPercent) {
                val textView = itemView.findViewById(R.id.txtValue) as AppCompatTextView
                val percentText = convert + "%"
                textView.setText(percentText)
            } else {
                val valueView = itemView.findViewById(R.id.txtValue) as AppCompatTextView
                val offer = adapter.currencyCode + convert
                valueView.setText(offer)
            }

            val validityView = itemView.findViewById(R.id.txtValidity) as AppCompatTextView
            val validity = "Valid From <b>" + discount.validFromString + "</b> To <b>" + discount.validToString + "</b>"
            validityView.setText(ViewExtensions.htmlToText(validity))

            // Expired offers are shown in red, others in black
            val textColor = if (discount.isExpired) -65536 else -16777216
            validityView.setTextColor(textColor)

            val statusView = itemView.findViewById(R.id.activeStatus) as AppCompatImageView
            val statusIcon: Int
            if (discount.isActive) {
                statusIcon = R.drawable.ic_baseline_verified_24
            } else {
                statusIcon = R.drawable.ic_baseline_cancel_24
            }
            statusView.setImageResource(statusIcon)

            val usedView = itemView.findViewById(R.id.txtCouponUsed) as AppCompatTextView
            // A repeatCount of 0 is shown as unlimited use. Any other value is printed followed by
            // " times".
            val usedText =
                if (discount.repeatCount == 0) "Unlimited" else discount.repeatCount.toString() + " times"

            usedView.setText(usedText)
            val editView = itemView.findViewById(R.id.txtEdit) as AppCompatTextView

            // Edit and delete share one listener class and are told apart by the last argument, 0
            // or 1.
            val editListener = DiscountItemClickListener(
                adapter, discount, position, 0
            )

            editView.setOnClickListener(editListener)
            val deleteView = itemView.findViewById(R.id.txtDelete) as AppCompatTextView
            val deleteListener = DiscountItemClickListener(
                adapter, discount, position, 1
            )
            deleteView.setOnClickListener(deleteListener)
            val deactiveAction = itemView.findViewById(R.id.txtDeActiveAction) as AppCompatTextView
            var visible: Boolean
            // Deactivate appears only for an active coupon, and activate only for an inactive one.
            // Both also need the menu item to allow editing, so at most one of the two is ever
            // visible.
            if (discount.isActive && ((adapter.extra as MenuItemVo?)?.isEdit ?: false)) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(deactiveAction, visible)
            deactiveAction.setOnClickListener(
                DiscountActionClickListener(
                    adapter,
                    discount,
                    position,
                    deactiveAction,
                    0
                )
            )
            val activeAction = itemView.findViewById(R.id.txtActiveAction) as AppCompatTextView
            if ((!discount.isActive) && ((adapter.extra as MenuItemVo?)?.isEdit ?: false)
            ) {
                visible = true
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(activeAction, visible)
            activeAction.setOnClickListener(DiscountActionClickListener(adapter, discount, position, activeAction, 1))
            // Tapping the row body passes the row view to ViewActionListener with action 1.
            itemView.setOnClickListener(ViewActionListener(itemView, 1))
            // Edit and delete are looked up again and hidden unless the menu item grants isEdit or
            // isDelete. The listeners set above stay attached even while these views are hidden.
            val editView2 = itemView.findViewById(R.id.txtEdit) as AppCompatTextView
            val menuItem = adapter.extra as MenuItemVo?
            if (menuItem != null) {
                visible = menuItem.isEdit
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(editView2, visible)
            val deleteView2 = itemView.findViewById(R.id.txtDelete) as AppCompatTextView
            val menuItem2 = adapter.extra as MenuItemVo?
            if (menuItem2 != null) {
                visible = menuItem2.isDelete
            } else {
                visible = false
            }
            ViewExtensions.setVisibleIf(deleteView2, visible)
        }
    }
}
