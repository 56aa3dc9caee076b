/*
 * Holds a plan template's token, title, Hindi title and plan type as public nullable fields that
 * start as null. The lower-case properties and the get and set functions below read and write the
 * same fields.
 */
package com.obdazo.ims.model

class TemplatePlanVo : MParcelable {
    var TemplateToken: String? = null

    var Title: String? = null

    var TitleHindi: String? = null

    var PlanType: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("planTypeValue") @set:JvmName("planTypeValue")
    var planType: String? get() = PlanType; set(value) { PlanType = value }
    @JvmName("setPlanTypeValue") fun setPlanType(value: String?) { PlanType = value }
    @get:JvmName("templateTokenValue") @set:JvmName("templateTokenValue")
    var templateToken: String? get() = TemplateToken; set(value) { TemplateToken = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    @get:JvmName("titleHindiValue") @set:JvmName("titleHindiValue")
    var titleHindi: String? get() = TitleHindi; set(value) { TitleHindi = value }
}
