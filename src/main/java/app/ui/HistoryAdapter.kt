/*
 * Binds one of three kinds of history row (ExpanseVo, OrderVo or TxInfoVo), chosen once by which
 * constructor overload is called. The overload sets viewType and keeps its callback as Any.
 * onCreateViewHolder inflates the layout for that type, and onBindViewHolder casts both the holder
 * and the list item to match it, so every item in the list must be of that one type. Each row gets
 * click listeners that carry this adapter, the item, its position and a small action code. submit
 * replaces the list contents and redraws every row.
 */
package app.ui

import android.text.TextUtils
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui3.formatAmount
import app.ui3.inflate
import app.ui3.setVisibleOrGone
import app.ui3.setVisibleOrInvisible
import app.ui3.toHtml
import com.gymindia.partner.R
import com.obdazo.ims.model.ExpanseVo
import com.obdazo.ims.model.OrderVo
import com.obdazo.ims.model.TxInfoVo

class HistoryAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val items: ArrayList<*>
    val viewType: Int     // 0: expanse, 1: order, 2: tx
    val callback: Any
    /**
     * canEdit gates the action and approve controls in every row type.
     */
    val canEdit: Boolean
    /**
     * This text is put in front of every amount shown.
     */
    val currency: String

    constructor(
        items: ArrayList<*>,
        callback: ExpanseReportHolder,
        canEdit: Boolean,
        currency: String
    ) {
        this.items = items
        this.viewType = 0
        this.callback = callback
        this.canEdit = canEdit
        this.currency = currency
    }

    constructor(
        items: ArrayList<*>,
        callback: OrderHistoryHolder,
        canEdit: Boolean,
        currency: String
    ) {
        this.items = items
        this.viewType = 1
        this.callback = callback
        this.canEdit = canEdit
        this.currency = currency
    }

    constructor(
        items: ArrayList<*>,
        callback: ActivityCallbackDispatcher,
        canEdit: Boolean,
        currency: String
    ) {
        this.items = items
        this.viewType = 2
        this.callback = callback
        this.canEdit = canEdit
        this.currency = currency
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                // An item that is not an ExpanseVo throws ClassCastException here, since the type
                // is fixed per adapter, not per row.
                val view = (holder as ExpanseViewHolder).itemView
                val item = items[position] as ExpanseVo
                view.findViewById<AppCompatTextView>(R.id.txtCategory).text = item.category
                view.findViewById<AppCompatTextView>(R.id.txtRemark).text = item.remark
                view.findViewById<AppCompatTextView>(R.id.txtDate).text = item.date
                view.findViewById<AppCompatTextView>(R.id.txtAmount).text = currency + item.amount.formatAmount()
                val imgAction = view.findViewById<AppCompatImageView>(R.id.imgAction)
                imgAction.setVisibleOrInvisible(canEdit)
                // The position captured here is the one at bind time; submit redraws every row, so
                // it is refreshed after each list change.
                imgAction.setOnClickListener(ExpanseItemClickListener(this, item, position, 0))
                val ivSnap = view.findViewById<AppCompatImageView>(R.id.ivSnap)
                // The snap icon shows only when snap is neither null nor empty, which is what
                // TextUtils.isEmpty tests.
                ivSnap.setVisibleOrGone(!TextUtils.isEmpty(item.snap))
                ivSnap.setOnClickListener(ExpanseItemClickListener(this, item, position, 1))
            }
            1 -> {
                val view = (holder as OrderViewHolder).itemView
                val item = items[position] as OrderVo
                view.findViewById<AppCompatTextView>(R.id.txtPrice).text = item.priceText(currency).toHtml()
                view.findViewById<AppCompatTextView>(R.id.txtName).text = item.nameText(view.context).toHtml()
                view.findViewById<AppCompatTextView>(R.id.txtPayMode).text = item.payMode
                view.findViewById<AppCompatTextView>(R.id.txtValidity).text = item.validityText.toHtml()
                view.findViewById<AppCompatImageView>(R.id.activeStatus).setVisibleOrGone(item.isActive)
                view.findViewById<AppCompatTextView>(R.id.txtCancel).setVisibleOrGone(item.isCancelled)
                val txtApprove = view.findViewById<AppCompatTextView>(R.id.txtApprove)
                // Approve appears only for orders that need approval, and only when editing is
                // allowed.
                txtApprove.setVisibleOrGone(item.needsApproval && canEdit)
                txtApprove.setOnClickListener(OrderItemClickListener(this, item, position, 0))
                val txtPriceRegister = view.findViewById<AppCompatTextView>(R.id.txtPriceRegister)
                txtPriceRegister.setVisibleOrGone(item.registrationFee > 0f)
                // The fee is truncated, not rounded: 99.9 shows as "+ 99".
                txtPriceRegister.text = "+ " + item.registrationFee.toInt()
                // Because the fee label has its own listener, a tap on it is handled there rather
                // than by the row listener set below.
                txtPriceRegister.setOnClickListener(SimpleClickListener(0))
                view.setOnClickListener(OrderItemClickListener(this, item, position, 1))
            }
            else -> {
                val view = (holder as TxViewHolder).itemView
                val item = items[position] as TxInfoVo
                view.findViewById<AppCompatTextView>(R.id.txtType).text = item.type
                view.findViewById<AppCompatTextView>(R.id.txtNarration).text = item.narration
                view.findViewById<AppCompatTextView>(R.id.txtDate).text = item.date
                // a positive credit marks an incoming transaction
                val isCredit = item.credit > 0f
                val txtBalance = view.findViewById<AppCompatTextView>(R.id.txtBalance)
                // Only one side is shown: credit 150f gives the currency followed by 150.0 in
                // green with the down arrow, while credit 0f shows the debit in red with the up
                // arrow.
                txtBalance.text = currency + (if (isCredit) item.credit else item.debit).toString()
                txtBalance.setTextColor(
                    ContextCompat.getColor(
                        txtBalance.context,
                        if (isCredit) R.color.colorGreen else R.color.colorRed
                    )
                )
                val imgAction = view.findViewById<AppCompatImageView>(R.id.imgAction)
                // Unlike ExpanseVo rows, the action icon here also needs the item itself to be
                // editable.
                imgAction.setVisibleOrInvisible(canEdit && item.isEditable)
                imgAction.setOnClickListener(TxItemClickListener(this, item, position, 0))
                view.findViewById<AppCompatImageView>(R.id.imgInOut)
                    .setImageResource(
                        if (isCredit) R.drawable.ic_baseline_arrow_circle_down_24
                        else R.drawable.ic_baseline_arrow_circle_up_24
                    )
                val ivSnap = view.findViewById<AppCompatImageView>(R.id.ivSnap)
                ivSnap.setVisibleOrGone(!TextUtils.isEmpty(item.snap))
                ivSnap.setOnClickListener(TxItemClickListener(this, item, position, 1))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout follows this.viewType from the constructor. The viewType parameter is
        // ignored, because getItemViewType is not overridden and all rows share one layout.
        return when (this.viewType) {
            0 -> ExpanseViewHolder(
                this,
                parent.inflate(R.layout.expanse_line_item)
            )
            1 -> OrderViewHolder(
                this,
                parent.inflate(R.layout.order_history_item)
            )
            else -> TxViewHolder(
                this,
                parent.inflate(R.layout.tx_line_item)
            )
        }
    }

    /** Shows [list] as the rows (when it is not already the adapter's own list) and redraws. */
    @Suppress("UNCHECKED_CAST")
    fun submit(list: List<*>) {
        // The identity check matters: clearing items when list is items itself would empty the
        // source before addAll, leaving zero rows.
        if (list !== items) {
            (items as ArrayList<Any?>).clear()
            (items as ArrayList<Any?>).addAll(list)
        }
        // This runs even when list is items, so callers can refill the adapter's own list and then
        // call submit to redraw.
        notifyDataSetChanged()
    }
}
