package com.obdazo.ims.model

/**
 * English and Hindi titles sit side by side, and all fields may be null.
 */
class TemplatePlanVo : MParcelable {
    var TemplateToken: String? = null

    var Title: String? = null

    var TitleHindi: String? = null

    var PlanType: String? = null
}
