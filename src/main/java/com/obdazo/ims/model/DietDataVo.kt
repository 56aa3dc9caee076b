package com.obdazo.ims.model

import android.graphics.Color
import android.text.TextUtils

import com.google.gson.annotations.SerializedName as JsonName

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
    @JsonName("DietPlanDayList")
    var daysList: ArrayList<DietDayVo>? = null
        private set
    @JsonName("DietPlanDetailList")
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
     * Returns an empty list when itemList is null or no item matches.
     */
    fun getItemsByDay(dayNo: Int): List<DietItemVo> {
        return itemList?.filter { item ->
            item.Day == dayNo
        } ?: emptyList()
    }

    fun resetExercisePlanCategoryId() {
        ExercisePlanCategoryId = 0
    }

    fun getDaysCount(): Int {
        return daysList?.size ?: 0
    }

    /**
     * Builds a day list from itemList by grouping items by day
     * Creates day objects with day number and dietCount
     * @return ArrayList of DietDayVo with day number and item count
     */
    fun buildDayList(): ArrayList<DietDayVo> {
        // LinkedHashMap keeps days in first-seen order. Items on days 2, 1, 2 give [Day 2 count 2,
        // Day 1 count 1].
        val daysMap = LinkedHashMap<Int, DietDayVo>()
        
        itemList?.forEach { item ->
            val dayNum = item.Day
            if (daysMap.containsKey(dayNum)) {
                daysMap[dayNum]!!.DietCount += 1
            } else {
                daysMap[dayNum] = DietDayVo().apply {
                    this.Day = dayNum
                    this.DietCount = 1
                }
            }
        }
        
        // Empty when itemList is null. IsCompleted stays false on every built day.
        return ArrayList(daysMap.values)
    }
    
    companion object {
        /**
         * Parses the category color based on the category name
         */
        fun parseCategoryColor(categoryName: String?): Int {
            // Lowercased, so matching ignores case. A null name falls through to the default
            // green.
            val name = categoryName?.lowercase() ?: ""
            return when {
                // Order matters: "non" is checked first, so "non-veg" or "non vegan" is never read
                // as egg or vegan.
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
        return parseCategoryColor(DietCategoryName)
    }

    fun initPlanNames(planName: String?) {
        // Falls back to Title with spaces removed, for example "Keto Plan" becomes "KetoPlan". It
        // stays null when both are null.
        this.PlanName = planName ?: Title?.replace(" ", "")
        // Each Hindi field takes the English value only when empty, and "" when the English value
        // is null.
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
}
