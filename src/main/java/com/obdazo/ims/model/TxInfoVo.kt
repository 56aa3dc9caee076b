package com.obdazo.ims.model

/**
 * Transaction Info.
 */

class TxInfoVo : MParcelable {

    var Id: Int = 0
    /**
     * txAmount returns InAmt when above zero, else OutAmt: In 0, Out 250 gives 250; In 100, Out
     * 250 gives 100.
     */
    var InAmt: Float = 0.0f
    var OutAmt: Float = 0.0f
    var Narration: String? = null
    /**
     * Read through paymentSnap, which turns "default.jpg" into null.
     */
    private var PaymentSnap: String? = null
    var TDateString: String? = null
    var TType: String? = null
    var Token: String? = null

    /**
     * Return the transaction amount ( IN or OUT )
     */
    val txAmount: Float
        get() = if (InAmt > 0) InAmt else OutAmt

    /**
     * Return true if transaction type is either Receive or Refund.
     */
    val isCredit: Boolean
        get() = TType == TYPE_RECEIVE || TType == TYPE_REFUND

    /**
     * Return true if transaction type is Expense.
     */
    val isExpense: Boolean
        get() = TType == TYPE_EXPENSE

    /**
     * Return true if it is an Opening Balance transaction.
     */
    val isOpeningBalance: Boolean
        get() = TType == TYPE_OB

    /**
     * Return Payment Snap unless it is the default image.
     */
    val paymentSnap: String?
        get() = if (PaymentSnap == "default.jpg") null else PaymentSnap

    override fun toString(): String {
        // Token and PaymentSnap are left out of this text.
        return "TxInfoVo(Id=$Id, InAmt=$InAmt, OutAmt=$OutAmt, Narration='$Narration', TDateString='$TDateString', TType='$TType')"
    }

    companion object {

        val TYPE_RECEIVE = "RECEIVE"
        val TYPE_REFUND = "REFUND"
        private const val TYPE_ORDER = "ORDER"
        private val TYPE_EXPENSE = "EXPENSE"
        /**
         * TType is compared case-sensitively with these strings; a null TType matches none of
         * them.
         */
        private val TYPE_OB = "OPENING BALANCE"
    }
}
