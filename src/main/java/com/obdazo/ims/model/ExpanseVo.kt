/*
 * Holds one expense: amount, category id and name, date string, remark, token, creator name, id
 * and bill image file name. Several names reach the same field, such as date, expensesDate and
 * expensesDateString, so a write through one shows in all. The image is read two ways: getImage
 * and snap treat the file name "default.jpg" as no image and return null, while the image and
 * paymentSnap properties return the stored name unchanged.
 */
package com.obdazo.ims.model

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
    /**
     * Nullable and stays null until set, unlike ExpensesCategoryId, which starts at 0.
     */
    private var Id: Int? = null

    fun setAmount(amount: Float) {
        this.Amount = amount
    }

    /**
     * ExpensesCategoryId is also reachable as expensesCategoryId and categoryId.
     */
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
     * Returns null for exactly "default.jpg" and the stored name otherwise; a null name stays
     * null.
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

    // Accessors under the names the callers use.
    @get:JvmName("categoryValue") val category: String? get() = ExpensesCategoryName
    /**
     * date, expensesDate and expensesDateString are three names for ExpensesDateString.
     */
    @get:JvmName("dateValue") @set:JvmName("dateValue") var date: String? get() = ExpensesDateString; set(value) { ExpensesDateString = value }
    /** The bill image's file name, or null when there is none. */
    @get:JvmName("snapValue") val snap: String? get() = getImage()
    @get:JvmName("expensesDateValue") @set:JvmName("expensesDateValue")
    var expensesDate: String? get() = ExpensesDateString; set(value) { ExpensesDateString = value }
    @get:JvmName("amountValue") @set:JvmName("amountValue")
    var amount: Float get() = Amount; set(value) { Amount = value }
    /**
     * Renamed on the JVM because the public Amount property already generates getAmount; the other
     * Value-suffixed names avoid the same clashes.
     */
    @JvmName("getAmountValue") fun getAmount(): Float = Amount
    @get:JvmName("expensesCategoryIdValue") @set:JvmName("expensesCategoryIdValue")
    var expensesCategoryId: Int get() = ExpensesCategoryId; set(value) { ExpensesCategoryId = value }
    @get:JvmName("expensesCategoryNameValue") @set:JvmName("expensesCategoryNameValue")
    var expensesCategoryName: String? get() = ExpensesCategoryName; set(value) { ExpensesCategoryName = value }
    @get:JvmName("expensesDateStringValue") @set:JvmName("expensesDateStringValue")
    var expensesDateString: String? get() = ExpensesDateString; set(value) { ExpensesDateString = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    /**
     * Returns the stored name as it is: unlike getImage, "default.jpg" comes back unchanged.
     */
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String? get() = Remark; set(value) { Remark = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    @get:JvmName("categoryIdValue") @set:JvmName("categoryIdValue") var categoryId: Int get() = ExpensesCategoryId; set(value) { ExpensesCategoryId = value }
    /** The uploaded payment snap's file name (the Image field). */
    var paymentSnap: String? get() = Image; set(value) { Image = value }
}
