package com.obdazo.ims.model

/**
 * Every string defaults to empty, never null; Amount defaults to zero.
 */
class TxInOutVo : MParcelable {
     var Amount: Float = 0.toFloat()
     var ClientId: Int = 0
     var TransactionDateString: String = ""
     var TransactionType: String = ""
     var Token: String = ""
     var TransactionRef: String = ""
     var PaymentMode: String = ""
     var PaymentSnap: String = ""
     var ClientName: String = ""
}
