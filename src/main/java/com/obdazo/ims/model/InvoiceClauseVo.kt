/*
 * Holds four text lines, none of which is ever null. init starts them as empty strings, and the
 * clause aliases turn a null they receive into an empty string before storing it. Each clauseN and
 * lineN pair reads and writes the same LineN field, so both names always agree.
 */
package com.obdazo.ims.model

class InvoiceClauseVo : MParcelable {
    var Line1: String
    var Line2: String
    var Line3: String
    var Line4: String

    init {
        Line1 = ""
        Line2 = ""
        Line3 = ""
        Line4 = ""
    }

    // Accessors under the names the callers use.
    @get:JvmName("clause1Value") @set:JvmName("clause1Value") var clause1: String? get() = Line1; set(value) { Line1 = value.orEmpty() }
    @get:JvmName("clause2Value") @set:JvmName("clause2Value") var clause2: String? get() = Line2; set(value) { Line2 = value.orEmpty() }
    @get:JvmName("clause3Value") @set:JvmName("clause3Value") var clause3: String? get() = Line3; set(value) { Line3 = value.orEmpty() }
    @get:JvmName("clause4Value") @set:JvmName("clause4Value") var clause4: String? get() = Line4; set(value) { Line4 = value.orEmpty() }
    @get:JvmName("line1Value") @set:JvmName("line1Value")
    var line1: String get() = Line1; set(value) { Line1 = value }
    @get:JvmName("line2Value") @set:JvmName("line2Value")
    var line2: String get() = Line2; set(value) { Line2 = value }
    @get:JvmName("line3Value") @set:JvmName("line3Value")
    var line3: String get() = Line3; set(value) { Line3 = value }
    @get:JvmName("line4Value") @set:JvmName("line4Value")
    var line4: String get() = Line4; set(value) { Line4 = value }
}
