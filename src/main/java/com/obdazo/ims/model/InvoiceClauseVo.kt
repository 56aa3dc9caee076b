package com.obdazo.ims.model

class InvoiceClauseVo : MParcelable {
    var Line1: String
    var Line2: String
    var Line3: String
    var Line4: String

    init {
        // All four lines start as "" rather than null.
        Line1 = ""
        Line2 = ""
        Line3 = ""
        Line4 = ""
    }
}
