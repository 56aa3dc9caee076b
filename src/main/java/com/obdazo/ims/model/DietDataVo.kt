/*
 * Describes one diet plan: its titles and descriptions in English and Hindi, its category, its
 * validity and its diet items tagged with day numbers. initPlanNames fills the derived plan name
 * and copies English text into any empty Hindi field. The day view comes either from the sent
 * daysList or, when that is absent, from buildDayList grouping itemList by day, which is what
 * dietDetailList chooses between. The category name picks the display colour through
 * parseCategoryColor.
 */
package com.obdazo.ims.model

import android.graphics.Color
import android.text.TextUtils

import com.google.gson.annotations.SerializedName

class DietDataVo : MParcelable {

    var Id: Int? = null
        private set
    var Title: String? = null
    var TitleHindi: String = ""
    private var PlanColor: String = "#007fff"
    var PlanName: String? = null
        private set
    var ShortDescription: String? = null
    var ShortDescriptionHindi: String = ""
    var Image: String? = null
        private set
    private var ImageHindi: String = ""
    var DietCategoryId: Int = 0
    var NewBadgeValidityDays = 0
    
    // Category Name for determining color
    var DietCategoryName: String? = null
    
    var DietPlanId: Int? = null
        private set
    var NoOfDays: Int = 0
        private set
    var PlanCode: String? = null
        private set
    private var PlanValidityDays = 0
    /**
     * Gson fills this from the JSON key DietPlanDayList instead of the property name.
     */
    @SerializedName("DietPlanDayList")
    var daysList: ArrayList<DietDayVo>? = null
        private set
    /**
     * Gson maps the JSON key DietPlanDetailList onto this list; the day filters and buildDayList
     * read it.
     */
    @SerializedName("DietPlanDetailList")
    var itemList: ArrayList<DietItemVo>? = null
    private var userId: Int = 0
    private var IsExpired = false
    var IsDefaultPlan = false
        private set
    var viewOnly = false
        private set
    var IsActive = true
    private var DietCategoryNameHindi: String? = null
    private var ExercisePlanCategoryId: Int = 0
    private var Price: Float = 0f
    var userToken: String? = null
    var Description: String? = null
    var DescriptionHindi: String = ""
    var ExercisePlanCategoryName: String? = null
        private set
    var Token: String? = null

    /**
     * Keeps only the items whose Day equals dayNo and keeps their original order. A missing
     * itemList gives an empty list, not null.
     */
    fun getItemsByDay(dayNo: Int): List<DietItemVo> {
        return itemList?.filter { item ->
            item.Day == dayNo
        } ?: emptyList()
    }

    /**
     * Only the id is zeroed; ExercisePlanCategoryName keeps its value.
     */
    fun resetExercisePlanCategoryId() {
        ExercisePlanCategoryId = 0
    }

    /**
     * Counts the sent day list only, not the days present in itemList; it is 0 when daysList is
     * null.
     */
    fun getDaysCount(): Int {
        return daysList?.size ?: 0
    }

    /**
     * Builds a day list from itemList by grouping items by day
     * Creates day objects with day number and dietCount
     * @return ArrayList of DietDayVo with day number and item count
     */
    fun buildDayList(): ArrayList<DietDayVo> {
        // LinkedHashMap keeps days in the order they first appear among the items, so the result
        // is not sorted by day number.
        val daysMap = LinkedHashMap<Int, DietDayVo>()
        
        itemList?.forEach { item ->
            val dayNum = item.Day
            // For example, items with days 2, 1, 2, 2 give day 2 with count 3, then day 1 with
            // count 1.
            if (daysMap.containsKey(dayNum)) {
                // containsKey was checked just above, so the entry exists here.
                daysMap[dayNum]!!.DietCount += 1
            } else {
                daysMap[dayNum] = DietDayVo().apply {
                    this.Day = dayNum
                    this.DietCount = 1
                }
            }
        }
        
        // Returns a new list each call, so callers may change it without touching the map.
        return ArrayList(daysMap.values)
    }
    
    companion object {
        /**
         * Parses the category color based on the category name
         */
        fun parseCategoryColor(categoryName: String?): Int {
            // A null name becomes "" and so falls through to the default colour; lowercasing makes
            // the matching case-insensitive.
            val name = categoryName?.lowercase() ?: ""
            // The order of the checks matters: "Non-Veg" contains "non" and matches first, and a
            // name holding both "egg" and "vegan" takes the egg colour.
            return when {
                name.contains("non") -> Color.parseColor("#ff0000") // Non-Veg
                name.contains("egg") -> Color.parseColor("#FF7F50") // Egg Veg
                name.contains("vegan") -> Color.parseColor("#22bb88") // Vegan
                else -> Color.parseColor("#007500") // Pure Veg (Default)
            }
        }
    }
    
    /**
     * Returns the parsed color based on dietCategoryName
     */
    fun getCategoryColor(): Int {
        // Uses DietCategoryName as it is now, so the colour follows any later change to that
        // field.
        return parseCategoryColor(DietCategoryName)
    }

    /**
     * When planName is null, Title with its spaces removed is used instead, so "Weight Loss"
     * becomes "WeightLoss". If Title is also null, PlanName stays null.
     */
    fun initPlanNames(planName: String?) {
        this.PlanName = planName ?: Title?.replace(" ", "")
        // Each empty Hindi field takes the English text so Hindi screens are never blank; a null
        // English value leaves "".
        if (TextUtils.isEmpty(this.TitleHindi)) {
            this.TitleHindi = this.Title ?: ""
        }
        if (TextUtils.isEmpty(this.DescriptionHindi)) {
            this.DescriptionHindi = this.Description ?: ""
        }
        if (TextUtils.isEmpty(this.ShortDescriptionHindi)) {
            this.ShortDescriptionHindi = this.ShortDescription ?: ""
        }
    }

    // Accessors under the names the callers use.
    @JvmName("isExpiredFlag") fun isExpired(): Boolean = IsExpired
    @get:JvmName("descriptionValue") @set:JvmName("descriptionValue")
    var description: String? get() = Description; set(value) { Description = value }
    @get:JvmName("descriptionHindiValue") @set:JvmName("descriptionHindiValue")
    var descriptionHindi: String get() = DescriptionHindi; set(value) { DescriptionHindi = value }
    @get:JvmName("dietCategoryIdValue") @set:JvmName("dietCategoryIdValue")
    var dietCategoryId: Int get() = DietCategoryId; set(value) { DietCategoryId = value }
    @get:JvmName("dietCategoryNameValue") @set:JvmName("dietCategoryNameValue")
    var dietCategoryName: String? get() = DietCategoryName; set(value) { DietCategoryName = value }
    @JvmName("getDietCategoryNameValue") fun getDietCategoryName(): String? = DietCategoryName
    @get:JvmName("dietPlanIdValue") @set:JvmName("dietPlanIdValue")
    var dietPlanId: Int? get() = DietPlanId; set(value) { DietPlanId = value }
    @JvmName("getDietPlanIdValue") fun getDietPlanId(): Int? = DietPlanId
    @get:JvmName("exercisePlanCategoryNameValue") @set:JvmName("exercisePlanCategoryNameValue")
    var exercisePlanCategoryName: String? get() = ExercisePlanCategoryName; set(value) { ExercisePlanCategoryName = value }
    @JvmName("getExercisePlanCategoryNameValue") fun getExercisePlanCategoryName(): String? = ExercisePlanCategoryName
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
    @get:JvmName("categoryColorValue") val categoryColor: Int get() = getCategoryColor()
    /**
     * Read-only view; viewOnly has a private setter, so it changes only inside this class.
     */
    @get:JvmName("isViewOnlyValue") val isViewOnly: Boolean get() = viewOnly
    /** The plan's display name (title, else plan name). */
    val name: String? get() = Title ?: PlanName
    /** Id of the plan the client ordered (matches [OrderVo.orderId]). */
    val orderId: Int? get() = Id
    /** The plan's days, as the member's diet-plan screen lists them (the sent day list, else built from the items) (h9). */
    @get:JvmName("dietDetailListValue") val dietDetailList: ArrayList<DietDayVo>? get() = daysList ?: itemList?.let { buildDayList() }
    /** The plan's diet items (= [itemList]). */
    val items: ArrayList<DietItemVo>? get() = itemList
}
