/*
 * Holds a notification's type, title and message plus a list of recipient device tokens.
 */
package com.obdazo.ims.model

import java.util.ArrayList

class NotificationRequestVo : MParcelable {
    var NotificationType: String? = null
    var Title: String? = null
    var Message: String? = null
    /**
     * Created once and never replaced. userIds returns this same list, so tokens added through it
     * land here and appear in toJson2 output.
     */
    val DeviceTokenList: ArrayList<String> = ArrayList()

    // Accessors under the names the callers use.
    @get:JvmName("messageValue") @set:JvmName("messageValue")
    var message: String? get() = Message; set(value) { Message = value }
    @JvmName("getMessageValue") fun getMessage(): String? = Message
    @JvmName("setMessageValue") fun setMessage(value: String?) { Message = value }
    @get:JvmName("titleValue") @set:JvmName("titleValue")
    var title: String? get() = Title; set(value) { Title = value }
    @JvmName("getTitleValue") fun getTitle(): String? = Title
    @JvmName("setTitleValue") fun setTitle(value: String?) { Title = value }
    /** The recipients' device tokens. */
    val userIds: ArrayList<String> get() = DeviceTokenList
}
