/*
 * Plan record that carries a plan's listing, pricing and validity fields, together with its day
 * summary rows and day detail rows, and derives display strings and per-week views from them. The
 * price texts pick one of four wordings from isPaid and hasValidityPeriod. Week views number days
 * from 1 in blocks of seven. When asked to fill empty days, getDaySummaries also writes a delete
 * flag onto the summary objects it returns. copyForDay makes a shallow clone that drops the detail
 * and exercise lists and attaches one day, and the lowercase properties at the end give callers
 * second names for the same fields.
 */
package com.obdazo.ims.model

import android.text.TextUtils

/**
 * Cloneable lets copyForDay and clone go through Object.clone via super.clone(); the copy is
 * shallow, so any list field that is not reset is shared with the original.
 */
class WorkoutPlanDataVo : MParcelable, Cloneable {
    var PlanName: String? = null

    var NoOfDays = 0
    var IsExpired = true

    var TotalClients = 0
    var IsApprove = true

    var PlanColor = "#007fff"

    var ExerciseList: List<ExerciseVo>? = null
    var ExercisePlanId: Int? = null

    var TitleHindi = ""

    var DescriptionHindi = ""

    var ShortDescriptionHindi = ""

    var ImageHindi = ""
    var Title: String? = null
    var ShortDescription: String? = null

    var ExercisePlanCategoryName: String? = null

    var Price = 0f
    var Description: String? = null
    var Image: String? = null

    var PlanCode: String? = null

    var MetaTitle = ""

    var MetaKeywords = ""

    var MetaDescription = ""

    var Id: Int? = null

    var ExpDateString: String? = null
    var ExercisePlanCategoryId = 0

    var PlanValidityDays = 0
    var NewBadgeValidityDays = 0
    /**
     * Day-level rows read by getDaySummaries, whereas ExercisePlanDetailList is read by
     * getDetailsForWeek and copyDetailList; both lists are matched to weeks by each row's day
     * number.
     */
    var ExercisePlanDaySummaryList: ArrayList<DayExerciseInfoVo>? = null
    var ExercisePlanDetailList: ArrayList<DayExerciseInfoVo>? = null
    var Token: String? = null
    /**
     * In the shown code this is set only by copyForDay, on the copy, together with userToken.
     */
    var dayView: DayExerciseInfoVo? = null
    var userToken: String? = null
    var viewOnly = false
    var userId = 0
    var IsActive = true
    /**
     * A zero or negative PlanValidityDays counts as no validity period, which the price texts
     * render as Lifetime.
     */
    fun hasValidityPeriod(): Boolean {
        return PlanValidityDays > 0
    }

    /**
     * PlanName becomes Title with every space removed, e.g. "Full Body Plan" becomes
     * "FullBodyPlan", and becomes null when Title is null. Each Hindi-named text that is empty is
     * then filled from its English counterpart, or with an empty string when that counterpart is
     * null; non-empty ones are left as they are.
     */
    fun normalizeLocalizedFields() {
        PlanName = Title?.replace(" ", "")
        if (TextUtils.isEmpty(TitleHindi)) {
            TitleHindi = Title ?: ""
        }
        if (TextUtils.isEmpty(DescriptionHindi)) {
            DescriptionHindi = Description ?: ""
        }
        if (TextUtils.isEmpty(ShortDescriptionHindi)) {
            ShortDescriptionHindi = ShortDescription ?: ""
        }
    }

    /**
     * Any Price above zero counts as paid; zero or a negative price is free.
     */
    val isPaid: Boolean
        get() = Price > 0

    /**
     * Week weekNo covers days (weekNo - 1) * 7 + 1 through that plus 6, so week 2 selects days 8
     * to 14 and week 0 selects days -6 to 0. Rows keep their list order, and a null detail list
     * yields an empty list.
     */
    fun getDetailsForWeek(weekNo: Int): ArrayList<DayExerciseInfoVo> {
        val startDay = (weekNo - 1) * 7 + 1
        val endDay = startDay + 6
        val selectedExercises = ArrayList<DayExerciseInfoVo>()
        ExercisePlanDetailList?.forEach {
            if (it.day in startDay..endDay)
                selectedExercises.add(it)
        }

        return selectedExercises
    }

    /**
     * Price.toInt() drops the fraction, so Price 499.9 with currency "Rs" and 30 validity days
     * gives "Rs499/30 Days"; a free plan with no validity gives "Lifetime*".
     */
    fun getPriceLabel(currency: String): String {
        return if (isPaid && hasValidityPeriod())
            "$currency${Price.toInt()}/$PlanValidityDays Days"
        else if (isPaid && !hasValidityPeriod())
            "$currency${Price.toInt()}/Lifetime*"
        else if (!isPaid && hasValidityPeriod())
            "Valid for $PlanValidityDays Days"
        else "Lifetime*"
    }

    /**
     * Covers the same four cases as getPriceLabel in sentence form, e.g. a paid plan with no
     * validity gives "Rs499, Valid for Lifetime*".
     */
    fun getPriceDescription(currency: String): String {
        return if (isPaid && hasValidityPeriod())
            "$currency${Price.toInt()}, Valid for $PlanValidityDays Days"
        else if (isPaid && !hasValidityPeriod())
            "$currency${Price.toInt()}, Valid for Lifetime*"
        else if (!isPaid && hasValidityPeriod())
            "Valid for $PlanValidityDays Days"
        else "Valid for Lifetime*"
    }

    // "01-Jan-2100" marks a plan that never expires
    val expiryText: String
        get() = if (ExpDateString != "01-Jan-2100")
            (if (IsExpired) "Expired on " else "Expire on ") + ExpDateString
        else "Valid for Lifetime*"

    fun markApproved() {
        IsApprove = true
    }

    /**
     * Rounds NoOfDays / 7 up: 10 days gives 1 + 1 = 2 weeks, 14 days gives 2, and 0 days gives 0.
     */
    val weekCount: Int
        get() {
            val weekNo = NoOfDays / 7
            return weekNo + if (NoOfDays % 7 != 0) 1 else 0
        }
    var IsDefaultPlan = false

    // when createDayIfItDoesNotExist is set, days of the week without a summary get an empty entry
    fun getDaySummaries(weekNo: Int, createDayIfItDoesNotExist: Boolean): ArrayList<DayExerciseInfoVo> {
        // LinkedHashMap keeps insertion order, so existing summaries come first in list order and
        // the filled-in days follow in ascending order. With summaries only for days 3 and 5 in
        // week 1, the result is 3, 5, 1, 2, 4, 6, 7. A second summary for the same day replaces
        // the first but keeps the first one's position.
        val daySummaryMap = LinkedHashMap<Int, DayExerciseInfoVo>()
        val daySummaryMapList = ArrayList<DayExerciseInfoVo>()
        val startDay = (weekNo - 1) * 7 + 1
        val endDay = startDay + 6
        if (createDayIfItDoesNotExist) {
            ExercisePlanDaySummaryList?.forEach {
                if (it.day in startDay..endDay) {
                    // Only the row for the plan's final day, NoOfDays, is marked deletable, and
                    // the flag is written onto the stored summary object itself.
                    it.isCanDelete = it.day == NoOfDays
                    daySummaryMap[it.day] = it
                }
            }
            for (day in startDay..endDay) {
                if (!daySummaryMap.containsKey(day)) {
                    // Placeholder row for a day that has no summary; it is returned but not added
                    // to ExercisePlanDaySummaryList.
                    val dayDetail = DayExerciseInfoVo()
                    dayDetail.day = day
                    dayDetail.isCanDelete = day == NoOfDays
                    daySummaryMap[day] = dayDetail
                }
            }
            daySummaryMapList.addAll(daySummaryMap.values)
        } else {
            ExercisePlanDaySummaryList?.forEach {
                if (it.day in startDay..endDay)
                    daySummaryMapList.add(it)
            }
        }
        return daySummaryMapList
    }

    /**
     * Always NoOfDays / 7 + 1, so it matches weekCount for 10 days (2), but gives 3 for 14 days
     * where weekCount gives 2, and 1 for 0 days.
     */
    val lastWeekNumber: Int
        get() {
            val lastWeek = NoOfDays / 7 + 1
            return lastWeek
        }

    /**
     * The clone shares every other field's value with this plan, including
     * ExercisePlanDaySummaryList; only the copy's detail and exercise lists are cleared, and this
     * plan keeps its own.
     */
    fun copyForDay(dayView: DayExerciseInfoVo, userToken: String?): WorkoutPlanDataVo {
        val planDataVo = super.clone() as WorkoutPlanDataVo
        planDataVo.ExercisePlanDetailList = null
        planDataVo.ExerciseList = null
        planDataVo.dayView = dayView
        planDataVo.userToken = userToken
        return planDataVo
    }

    @Throws(CloneNotSupportedException::class)
    public override fun clone(): Any {
        return super.clone()
    }

    /**
     * Builds a new list on each call by converting every detail row with toExerciseVo, in order. A
     * null detail list gives an empty list, and adding to or removing from the result leaves
     * ExercisePlanDetailList as it was.
     */
    fun copyDetailList(): ArrayList<ExerciseVo> {
        val exerciseVoList = ArrayList<ExerciseVo>()
        ExercisePlanDetailList?.forEach {
            exerciseVoList.add(it.toExerciseVo())
        }
        return exerciseVoList
    }

    // Accessors under the names the callers use.
    @JvmName("isExpiredFlag") fun isExpired(): Boolean = IsExpired
    /**
     * Function form of expiryText under its own JVM name.
     */
    @JvmName("getExpiryTextValue") fun getExpiryText(): String = expiryText
    /**
     * Each public capitalized field already compiles to a getX/setX pair, so these lowercase
     * properties need explicit JVM names to avoid a signature clash; from Kotlin, both names read
     * and write the same field.
     */
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("descriptionHindiValue") @set:JvmName("descriptionHindiValue")
    var descriptionHindi: String get() = DescriptionHindi; set(value) { DescriptionHindi = value }
    @get:JvmName("exerciseListValue") @set:JvmName("exerciseListValue")
    var exerciseList: List<ExerciseVo>? get() = ExerciseList; set(value) { ExerciseList = value }
    @get:JvmName("exercisePlanCategoryNameValue") @set:JvmName("exercisePlanCategoryNameValue")
    var exercisePlanCategoryName: String? get() = ExercisePlanCategoryName; set(value) { ExercisePlanCategoryName = value }
    @JvmName("getExercisePlanCategoryNameValue") fun getExercisePlanCategoryName(): String? = ExercisePlanCategoryName
    @get:JvmName("exercisePlanDetailListValue") @set:JvmName("exercisePlanDetailListValue")
    var exercisePlanDetailList: ArrayList<DayExerciseInfoVo>? get() = ExercisePlanDetailList; set(value) { ExercisePlanDetailList = value }
    @get:JvmName("exercisePlanIdValue") @set:JvmName("exercisePlanIdValue")
    var exercisePlanId: Int? get() = ExercisePlanId; set(value) { ExercisePlanId = value }
    /**
     * The get- and set-style functions here also carry their own JVM names, since the plain names
     * such as getExercisePlanId are already taken by the field's accessors.
     */
    @JvmName("getExercisePlanIdValue") fun getExercisePlanId(): Int? = ExercisePlanId
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int? get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("isActiveValue") @set:JvmName("isActiveValue")
    var isActive: Boolean get() = IsActive; set(value) { IsActive = value }
    @JvmName("setIsActiveValue") fun setIsActive(value: Boolean) { IsActive = value }
    @get:JvmName("isApproveValue") @set:JvmName("isApproveValue")
    var isApprove: Boolean get() = IsApprove; set(value) { IsApprove = value }
    @get:JvmName("isDefaultPlanValue") @set:JvmName("isDefaultPlanValue")
    var isDefaultPlan: Boolean get() = IsDefaultPlan; set(value) { IsDefaultPlan = value }
    @get:JvmName("isExpiredValue") @set:JvmName("isExpiredValue")
    var isExpired: Boolean get() = IsExpired; set(value) { IsExpired = value }
    @get:JvmName("newBadgeValidityDaysValue") @set:JvmName("newBadgeValidityDaysValue")
    var newBadgeValidityDays: Int get() = NewBadgeValidityDays; set(value) { NewBadgeValidityDays = value }
    @get:JvmName("noOfDaysValue") @set:JvmName("noOfDaysValue")
    var noOfDays: Int get() = NoOfDays; set(value) { NoOfDays = value }
    @get:JvmName("planCodeValue") @set:JvmName("planCodeValue")
    var planCode: String? get() = PlanCode; set(value) { PlanCode = value }
    @get:JvmName("planNameValue") @set:JvmName("planNameValue")
    var planName: String? get() = PlanName; set(value) { PlanName = value }
    @JvmName("getPlanNameValue") fun getPlanName(): String? = PlanName
    @get:JvmName("planValidityDaysValue") @set:JvmName("planValidityDaysValue")
    var planValidityDays: Int get() = PlanValidityDays; set(value) { PlanValidityDays = value }
    @get:JvmName("priceValue") @set:JvmName("priceValue")
    var price: Float get() = Price; set(value) { Price = value }
    @get:JvmName("shortDescriptionValue") @set:JvmName("shortDescriptionValue")
    var shortDescription: String? get() = ShortDescription; set(value) { ShortDescription = value }
    @get:JvmName("shortDescriptionHindiValue") @set:JvmName("shortDescriptionHindiValue")
    var shortDescriptionHindi: String get() = ShortDescriptionHindi; set(value) { ShortDescriptionHindi = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("titleHindiValue") @set:JvmName("titleHindiValue")
    var titleHindi: String get() = TitleHindi; set(value) { TitleHindi = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    @get:JvmName("isViewOnlyValue") val isViewOnly: Boolean get() = viewOnly
    /**
     * A second name for IsActive, the same field that isActive and setIsActive change.
     */
    @get:JvmName("activeValue") @set:JvmName("activeValue")
    var active: Boolean get() = IsActive; set(value) { IsActive = value }
    /** The plan's display name (title, else plan name). */
    val name: String? get() = Title ?: PlanName
    /** Id of the plan the client ordered (matches [OrderVo.orderId]). */
    val orderId: Int? get() = Id
    /** The exercises of the loaded day (its detail rows), as the day's exercise screens read them. */
    val details: ArrayList<ExerciseVo> get() = copyDetailList()
    /** The plan has just been allotted to the client: it is current, not expired. */
    fun markAllotted() { IsExpired = false }
}
