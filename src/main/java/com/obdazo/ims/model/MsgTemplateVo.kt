package com.obdazo.ims.model

/**
 * Id is private and Token read-only, so only the name and text can be set from Kotlin.
 */
class MsgTemplateVo : MParcelable {
    private val Id = 0
    var TemplateName: String? = null
    var TemplateText: String? = null
    val Token: String? = null
}
