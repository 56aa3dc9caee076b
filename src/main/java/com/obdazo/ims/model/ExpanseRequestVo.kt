package com.obdazo.ims.model

/**
 * Adds an expense category id and a from/to date filter to RequestVo. These fields have setters
 * only.
 */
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
}
