/*
 * Holds one discount offer: its coupon code, plan fields, client list, value in two currencies,
 * type, English and Hindi name and description, and a validity window given as strings. Fields are
 * private and reached through plain getters and setters as well as Kotlin properties over the same
 * fields, so a write through any name shows through all of them. isExpired parses the end date
 * only when asked and caches the answer in expired, and every write path for ValidToString clears
 * that cache so the next read parses again. Identity is the Token alone: equals and hashCode both
 * ignore every other field.
 */
package com.obdazo.ims.model

import android.text.TextUtils
import app.navigation.AppUtils
import java.util.Calendar

class DiscountVo : MParcelable {
    private var BasePlan: String? = null
    private var Clients: String? = null
    private var CouponCode: String? = null
    private var DietPlan: String? = null
    private var DiscountType: String? = null
    /**
     * Discount in the default currency; DiscountValueUSD holds the value for USD plans, and
     * getDiscountValueFor picks between the two.
     */
    private var DiscountValue: Float = 0f
    private var DiscountValueUSD: Float = 0f
    private var ExercisePlan: String? = null
    private var Id: Int = 0
    private var IsActive: Boolean = false
    private var IsDefault: Boolean = false
    private var IsHly: Boolean = false
    private var IsMly: Boolean = false
    private var IsQly: Boolean = false
    private var IsYly: Boolean = false
    private var OfferDescription: String? = null
    private var OfferDescriptionHindi: String? = null
    private var OfferName: String? = null
    private var OfferNameHindi: String? = null
    private var RepeatCount: Int = 0

    private val TYPE_AMOUNT = "Amount"

    /**
     * isPercent compares DiscountType with this case-sensitively, so "percent", null or
     * TYPE_AMOUNT all read as not a percent discount.
     */
    private val TYPE_PECENT = "Percent"
    /**
     * Sole identity key for equals and hashCode.
     */
    private var Token: String? = null
    private var ValidFromString: String? = null
    private var ValidToString: String? = null

    /**
     * Cache for isExpired: null means not yet computed or the end date could not be parsed; true
     * or false is the last computed answer.
     */
    private var expired: Boolean? = null

    fun setDiscountValue(discountValue: Float) {
        this.DiscountValue = discountValue
    }

    fun setExercisePlan(exercisePlan: String?) {
        this.ExercisePlan = exercisePlan
    }


    fun setActive(active: Boolean) {
        IsActive = active
    }

    fun setOfferDescription(offerDescription: String?) {
        OfferDescription = offerDescription
    }

    fun setOfferDescriptionHindi(offerDescriptionHindi: String?) {
        OfferDescriptionHindi = offerDescriptionHindi
    }

    fun setOfferName(offerName: String?) {
        OfferName = offerName
    }

    fun setOfferNameHindi(offerNameHindi: String?) {
        OfferNameHindi = offerNameHindi
    }

    fun setRepeatCount(repeatCount: Int) {
        RepeatCount = repeatCount
    }

    fun setValidFromString(validFromString: String?) {
        ValidFromString = validFromString
    }

    fun setValidToString(validToString: String?) {
        ValidToString = validToString
        // Drops the cached answer so isExpired parses the new end date instead of returning the
        // result for the old one.
        expired = null
    }

    /**
     * Copies the English name and description into the Hindi fields when those are null or empty,
     * so Hindi display never falls back to a blank; non-empty Hindi text is kept, and a null
     * English text just copies null.
     */
    fun useEnglishIfHindiEmpty() {
        if (TextUtils.isEmpty(OfferNameHindi)) {
            OfferNameHindi = OfferName
        }
        if (TextUtils.isEmpty(OfferDescriptionHindi)) {
            OfferDescriptionHindi = OfferDescription
        }
    }

    val isPercent: Boolean
        get() = DiscountType == TYPE_PECENT
    val isExpired: Boolean
        get() {
            // The result is cached once the end date could be parsed.
            if (expired == null) {
                val sdf = AppUtils.dateFormat
                // A null Calendar here, from a missing or unparsable end date, leaves expired
                // null, so the getter returns false and tries the parse again on the next read.
                val cal: Calendar? = AppUtils.parseDate(ValidToString, false)
                AppUtils.setEndOfDay(cal)

                // Expired only when the adjusted end time is strictly before now. Once cached, the
                // answer does not follow the clock: a false stays false until the end date is set
                // again.
                if (cal != null) expired =
                    cal.getTimeInMillis() < Calendar.getInstance().getTimeInMillis()
            }
            return expired ?: false
        }

    /**
     * true returns DiscountValueUSD and false returns DiscountValue; with 10 and 0.5 stored, a USD
     * plan gets 0.5 and any other plan gets 10.
     */
    fun getDiscountValueFor(usdPlan: Boolean): Float {
        return if (usdPlan) DiscountValueUSD else DiscountValue
    }

    fun getBasePlan(): String? {
        return BasePlan
    }

    fun getClients(): String? {
        return Clients
    }

    fun getCouponCode(): String? {
        return CouponCode
    }

    /**
     * Offers are equal when their Tokens match, whatever their other fields; two offers with null
     * Tokens are equal, and the exact class must match, so a subclass instance never equals a
     * plain DiscountVo.
     */
    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj == null || javaClass != obj.javaClass) return false
        val DiscountVo: DiscountVo = obj as DiscountVo
        if (Token != DiscountVo.Token) return false
        return true
    }

    fun getDiscountValue(): Float {
        return DiscountValue
    }

    fun getExercisePlan(): String? {
        return ExercisePlan
    }

    fun getId(): Int {
        return Id
    }

    /**
     * Hashes only the Token, with 0 for null, which keeps it consistent with equals for sets and
     * map keys.
     */
    override fun hashCode(): Int {
        return if (Token != null) Token.hashCode() else 0
    }

    fun isActive(): Boolean {
        return IsActive
    }

    fun getOfferDescription(): String? {
        return OfferDescription
    }

    fun getOfferDescriptionHindi(): String? {
        return OfferDescriptionHindi
    }

    fun getOfferName(): String? {
        return OfferName
    }

    fun getOfferNameHindi(): String? {
        return OfferNameHindi
    }

    fun getRepeatCount(): Int {
        return RepeatCount
    }

    /**
     * Returns the DiscountType constant for fixed-amount offers, for callers that set or compare
     * the type.
     */
    fun getTypeAmount(): String {
        return TYPE_AMOUNT
    }

    fun getTypePercent(): String {
        return TYPE_PECENT
    }

    fun getToken(): String? {
        return Token
    }

    fun getValidFromString(): String? {
        return ValidFromString
    }

    fun getValidToString(): String? {
        return ValidToString
    }

    fun setBasePlan(basePlan: String?) {
        BasePlan = basePlan
    }

    fun setClients(clients: String?) {
        Clients = clients
    }

    fun setCouponCode(couponCode: String?) {
        CouponCode = couponCode
    }

    /**
     * Sets DietPlan to an empty, non-null string rather than null; there is no setter, so this is
     * the only way this class writes DietPlan.
     */
    fun clearDietPlan() {
        DietPlan = ""
    }

    fun setDiscountType(discountType: String?) {
        DiscountType = discountType
    }

    // Accessors under the names the callers use.
    @get:JvmName("isActiveValue")
    @set:JvmName("isActiveValue") var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    /**
     * Each property's JVM getter and setter are renamed because the default names, such as
     * getBasePlan and setBasePlan, would clash with the explicit functions above; from Kotlin, the
     * property and the functions reach the same field.
     */
    @get:JvmName("basePlanValue") @set:JvmName("basePlanValue")
    var basePlan: String? get() = BasePlan; set(value) { BasePlan = value }
    @get:JvmName("clientsValue") @set:JvmName("clientsValue")
    var clients: String? get() = Clients; set(value) { Clients = value }
    @get:JvmName("couponCodeValue") @set:JvmName("couponCodeValue")
    var couponCode: String? get() = CouponCode; set(value) { CouponCode = value }
    /**
     * Renamed on the JVM for the same reason; DietPlan has no property form.
     */
    @JvmName("getDietPlanValue") fun getDietPlan(): String? = DietPlan
    @get:JvmName("discountTypeValue") @set:JvmName("discountTypeValue")
    var discountType: String? get() = DiscountType; set(value) { DiscountType = value }
    /**
     * Like getDiscountValue, this always reads the non-USD value.
     */
    @get:JvmName("discountValueValue") @set:JvmName("discountValueValue")
    var discountValue: Float get() = DiscountValue; set(value) { DiscountValue = value }
    @get:JvmName("exercisePlanValue") @set:JvmName("exercisePlanValue")
    var exercisePlan: String? get() = ExercisePlan; set(value) { ExercisePlan = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    /**
     * One more write path to Id, alongside the id property.
     */
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    /**
     * IsActive can be written through setActive, setIsActive and the isActive property alike.
     */
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("offerDescriptionValue") @set:JvmName("offerDescriptionValue")
    var offerDescription: String? get() = OfferDescription; set(value) { OfferDescription = value }
    @get:JvmName("offerDescriptionHindiValue") @set:JvmName("offerDescriptionHindiValue")
    var offerDescriptionHindi: String? get() = OfferDescriptionHindi; set(value) { OfferDescriptionHindi = value }
    @get:JvmName("offerNameValue") @set:JvmName("offerNameValue")
    var offerName: String? get() = OfferName; set(value) { OfferName = value }
    @get:JvmName("offerNameHindiValue") @set:JvmName("offerNameHindiValue")
    var offerNameHindi: String? get() = OfferNameHindi; set(value) { OfferNameHindi = value }
    @get:JvmName("repeatCountValue") @set:JvmName("repeatCountValue")
    var repeatCount: Int get() = RepeatCount; set(value) { RepeatCount = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("validFromStringValue") @set:JvmName("validFromStringValue")
    var validFromString: String? get() = ValidFromString; set(value) { ValidFromString = value }
    /**
     * This setter clears the expiry cache just as setValidToString does; any new write path to
     * ValidToString needs the same reset.
     */
    @get:JvmName("validToStringValue") @set:JvmName("validToStringValue")
    var validToString: String? get() = ValidToString; set(value) { ValidToString = value; expired = null }
    /** The stored DiscountType value for a percent discount. */
    @get:JvmName("typePercentValue") val typePercent: String get() = TYPE_PECENT
    /** The stored DiscountType value for a fixed-amount discount. */
    @get:JvmName("typeAmountValue") val typeAmount: String get() = TYPE_AMOUNT

    // Under the names the offer form reads and writes.
    var name: String? get() = OfferName; set(value) { OfferName = value }
    /**
     * desc, nameHi and descHi, like name, are aliases over the offer fields, so the form and other
     * callers see each other's writes.
     */
    var desc: String? get() = OfferDescription; set(value) { OfferDescription = value }
    var nameHi: String? get() = OfferNameHindi; set(value) { OfferNameHindi = value }
    var descHi: String? get() = OfferDescriptionHindi; set(value) { OfferDescriptionHindi = value }
    /**
     * Same result as isPercent, under a getter-style name.
     */
    fun getIsPercent(): Boolean = isPercent
}
