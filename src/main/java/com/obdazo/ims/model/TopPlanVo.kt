/*
 * Holds one entry of a most-ordered plans list: code, title, order count, image name and plan
 * type. It derives an icon and an image link from the type. Only the exact type "ExercisePlan"
 * chooses the exercise icon and path; any other type, null included, is handled as a diet plan.
 */
package com.obdazo.ims.model

import com.gymindia.partner.R

class TopPlanVo : MParcelable {
    var PlanCode: String? = null
        private set

    var Title: String? = null
        private set

    var OrderCount = 0
        private set

    private var Image: String? = null

    private var PlanType: String? = null
    /**
     * The match is case-sensitive, so "exerciseplan" would get the diet icon.
     */
    val iconRes: Int
        get() = if (PlanType == "ExercisePlan") R.drawable.ic_dumbbell_small else R.drawable.ic_diet_small

    /**
     * Null whenever Image is null. Otherwise the image name is appended to the exercise or diet
     * base path, chosen by the same PlanType test as iconRes.
     */
    val imageUrl: String?
        get() {
            var imageUrl: String? = null
            if (PlanType == "ExercisePlan") {
                if (Image != null) {
                    imageUrl = "https://datacenter.example/DataContainer/partner/ExercisePlan/" + Image
                }
            } else {
                if (Image != null) {
                    imageUrl = "https://datacenter.example/DataContainer/partner/DietPlan/" + Image
                }
            }
            return imageUrl
        }

    // Accessors under the names the callers use.
    @get:JvmName("imageValue") @set:JvmName("imageValue")
    var image: String? get() = Image; set(value) { Image = value }
    @JvmName("getImageValue") fun getImage(): String? = Image
    @get:JvmName("planCodeValue") @set:JvmName("planCodeValue")
    var planCode: String? get() = PlanCode; set(value) { PlanCode = value }
    @get:JvmName("planTypeValue") @set:JvmName("planTypeValue")
    var planType: String? get() = PlanType; set(value) { PlanType = value }
    @JvmName("setPlanTypeValue") fun setPlanType(value: String?) { PlanType = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
}
