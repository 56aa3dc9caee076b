/*
 * Extends RequestVo with an expense category id and a from/to date filter kept as strings; setters
 * and properties write the same fields, so either path fills the request.
 */
package com.obdazo.ims.model

class ExpanseRequestVo : RequestVo() {

    private var ExpensesCategoryId: Int = 0
    private var FilterDateFrom: String? = null
    private var FilterDateTo: String? = null


    fun setExpensesCategoryId(expensesCategoryId: Int) {
        this.ExpensesCategoryId = expensesCategoryId
    }

    fun setFilterDateFrom(filterDateFrom: String?) {
        this.FilterDateFrom = filterDateFrom
    }

    fun setFilterDateTo(filterDateTo: String?) {
        this.FilterDateTo = filterDateTo
    }

    // Accessors under the names the callers use.
    @get:JvmName("expensesCategoryIdValue") @set:JvmName("expensesCategoryIdValue")
    var expensesCategoryId: Int get() = ExpensesCategoryId; set(value) { ExpensesCategoryId = value }
    /**
     * The date filters stay null unless set, and are stored exactly as given, with no parsing or
     * checking here.
     */
    @get:JvmName("filterDateFromValue") @set:JvmName("filterDateFromValue")
    var filterDateFrom: String? get() = FilterDateFrom; set(value) { FilterDateFrom = value }
    @get:JvmName("filterDateToValue") @set:JvmName("filterDateToValue")
    var filterDateTo: String? get() = FilterDateTo; set(value) { FilterDateTo = value }
}
