/*
 * Holds a message template's name and text, along with a read-only id and token.
 */
package com.obdazo.ims.model

class MsgTemplateVo : MParcelable {
    private val Id = 0
    var TemplateName: String? = null
    var TemplateText: String? = null
    val Token: String? = null

    // Accessors under the names the callers use.
    @get:JvmName("idValue")
    val id: Int get() = Id
    @JvmName("getIdValue") fun getId(): Int = Id
    @get:JvmName("templateNameValue") @set:JvmName("templateNameValue")
    var templateName: String? get() = TemplateName; set(value) { TemplateName = value }
    /**
     * Unlike the templateName property, which may return null, this function returns an empty
     * string when TemplateName is null.
     */
    @JvmName("getTemplateNameValue") fun getTemplateName(): String = TemplateName.orEmpty()
    @get:JvmName("templateTextValue") @set:JvmName("templateTextValue")
    var templateText: String? get() = TemplateText; set(value) { TemplateText = value }
    @get:JvmName("tokenValue")
    val token: String? get() = Token
    @JvmName("getTokenValue") fun getToken(): String? = Token
}
