package com.obdazo.ims.model

/**
 * Only the name can be changed from outside. Id is nullable.
 */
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

}
