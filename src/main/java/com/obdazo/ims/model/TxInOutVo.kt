/*
 * Holds one money transaction for a client as mutable fields, each with a non-null default:
 * amount, client id and name, date string, type, token, reference, payment mode and snap. Each
 * capitalized field stores the value. The lower-case properties and get/set functions below read
 * or write that same field, so a write through any name shows up under all of them. Kotlin already
 * gives a property such as Amount the JVM accessors getAmount and setAmount, so every extra
 * accessor carries its own JvmName to keep the JVM signatures distinct.
 */
package com.obdazo.ims.model

class TxInOutVo : MParcelable {
     /**
      * 0.toFloat() is simply 0.0f, so a new transaction starts with a zero amount.
      */
     var Amount: Float = 0.toFloat()
     var ClientId: Int = 0
     var TransactionDateString: String = ""
     var TransactionType: String = ""
     /**
      * Empty by default, and the id property returns this same value.
      */
     var Token: String = ""
     var TransactionRef: String = ""
     var PaymentMode: String = ""
     var PaymentSnap: String = ""
     var ClientName: String = ""

    // Accessors under the names the callers use.
    @get:JvmName("amountValue") @set:JvmName("amountValue")
    var amount: Float get() = Amount; set(value) { Amount = value }
    /**
     * On the JVM this function is named getAmountValue; in Kotlin both getAmount() and amount
     * return the Amount field.
     */
    @JvmName("getAmountValue") fun getAmount(): Float = Amount
    @get:JvmName("clientIdValue") @set:JvmName("clientIdValue")
    var clientId: Int get() = ClientId; set(value) { ClientId = value }
    @JvmName("getClientIdValue") fun getClientId(): Int = ClientId
    /**
     * The set functions write the capitalized field directly, so the property and function forms
     * always agree.
     */
    @JvmName("setClientIdValue") fun setClientId(value: Int) { ClientId = value }
    @get:JvmName("clientNameValue") @set:JvmName("clientNameValue")
    var clientName: String get() = ClientName; set(value) { ClientName = value }
    @JvmName("getClientNameValue") fun getClientName(): String = ClientName
    @get:JvmName("paymentModeValue") @set:JvmName("paymentModeValue")
    var paymentMode: String get() = PaymentMode; set(value) { PaymentMode = value }
    @JvmName("getPaymentModeValue") fun getPaymentMode(): String = PaymentMode
    @get:JvmName("paymentSnapValue") @set:JvmName("paymentSnapValue")
    var paymentSnap: String get() = PaymentSnap; set(value) { PaymentSnap = value }
    @JvmName("getPaymentSnapValue") fun getPaymentSnap(): String = PaymentSnap
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String = Token
    @JvmName("setTokenValue") fun setToken(value: String) { Token = value }
    @get:JvmName("transactionDateStringValue") @set:JvmName("transactionDateStringValue")
    var transactionDateString: String get() = TransactionDateString; set(value) { TransactionDateString = value }
    @JvmName("getTransactionDateStringValue") fun getTransactionDateString(): String = TransactionDateString
    @get:JvmName("transactionRefValue") @set:JvmName("transactionRefValue")
    var transactionRef: String get() = TransactionRef; set(value) { TransactionRef = value }
    @JvmName("getTransactionRefValue") fun getTransactionRef(): String = TransactionRef
    @get:JvmName("transactionTypeValue") @set:JvmName("transactionTypeValue")
    var transactionType: String get() = TransactionType; set(value) { TransactionType = value }
    @JvmName("getTransactionTypeValue") fun getTransactionType(): String = TransactionType

    // (user) under the names other screens read.
    /** The transaction's identity: its token, empty for a new one. */
    val id: String get() = Token
}
