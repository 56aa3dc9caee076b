/*
 * Holds one expense category: a name, a nullable id and a token, each readable and writable
 * through several names over the same fields.
 */
package com.obdazo.ims.model

class ExpanseCategoryVo : MParcelable {
    var ExpensesCategoryName: String? = null
        private set
    var Id: Int? = null
        private set
    var Token: String? = null
        private set

    fun setExpensesCategoryName(expensesCategoryName: String?) {
        this.ExpensesCategoryName = expensesCategoryName
    }

    // Accessors under the names the callers use.
    /** The category's name. */
    @get:JvmName("nameValue") val name: String? get() = ExpensesCategoryName
    @get:JvmName("expensesCategoryNameValue") @set:JvmName("expensesCategoryNameValue")
    var expensesCategoryName: String? get() = ExpensesCategoryName; set(value) { ExpensesCategoryName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    /**
     * Renamed on the JVM because the public Id property already generates getId and setId; the
     * token pair below is renamed for the same reason.
     */
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
}
