package com.obdazo.ims.model

/**
 * Transaction Info.
 */

open class TxInfoVo : MParcelable {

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
        fun getTypeReceive(): String = TYPE_RECEIVE
        fun getTypeRefund(): String = TYPE_REFUND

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

    /** The start of the period the entry was loaded for (the ledger screen sets it). */
    @Transient
    var date2: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("typeValue") val type: String? get() = TType
    @get:JvmName("dateValue") @set:JvmName("dateValue") var date: String? get() = TDateString; set(value) { TDateString = value }
    @get:JvmName("creditValue") val credit: Float get() = InAmt
    @get:JvmName("debitValue") val debit: Float get() = OutAmt
    @get:JvmName("snapValue") val snap: String? get() = paymentSnap
    /** Only payments received and refunds can be edited, not orders, expenses or balances. */
    @get:JvmName("isEditableValue") val isEditable: Boolean get() = isCredit
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("narrationValue") @set:JvmName("narrationValue")
    var narration: String? get() = Narration; set(value) { Narration = value }
    @JvmName("getPaymentSnapValue") fun getPaymentSnap(): String? = PaymentSnap
    @get:JvmName("tTypeValue") @set:JvmName("tTypeValue")
    var tType: String? get() = TType; set(value) { TType = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    /** The amount received (InAmt) and paid out (OutAmt). */
    @get:JvmName("amountInValue") val amountIn: Float get() = InAmt
    @get:JvmName("amountOutValue") val amountOut: Float get() = OutAmt
}
