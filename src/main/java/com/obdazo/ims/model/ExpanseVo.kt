package com.obdazo.ims.model

/**
 * Expense record. Id is nullable, while ExpensesCategoryId defaults to 0.
 */
class ExpanseVo : MParcelable {
    var Amount: Float = 0f
        private set
    private var ExpensesCategoryId = 0
    var ExpensesCategoryName: String? = null
        private set
    var ExpensesDateString: String? = null
        private set
    var Remark: String? = null
        private set
    var Token: String? = null
        private set
    private var CreatedByName: String? = null
    private var Id: Int? = null

    fun setAmount(amount: Float) {
        this.Amount = amount
    }

    fun getExpensesCategoryId(): Int {
        return ExpensesCategoryId
    }

    fun setExpensesCategoryId(expensesCategoryId: Int) {
        this.ExpensesCategoryId = expensesCategoryId
    }

    fun setExpensesCategoryName(expensesCategoryName: String?) {
        this.ExpensesCategoryName = expensesCategoryName
    }

    fun setExpensesDateString(expensesDateString: String?) {
        this.ExpensesDateString = expensesDateString
    }


    private var Image: String? = null

    /**
     * "default.jpg" is reported as no image. Any other value, including an empty string, is
     * returned unchanged, and the match is case-sensitive.
     */
    fun getImage(): String? {
        return if ("default.jpg" == Image) null else Image
    }

    fun setImage(image: String?) {
        this.Image = image
    }

    fun setRemark(remark: String?) {
        this.Remark = remark
    }

}
