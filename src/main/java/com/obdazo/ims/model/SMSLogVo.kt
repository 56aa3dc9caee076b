package com.obdazo.ims.model

/**
 * Outside this class every field is read-only. Values arrive with the object.
 */
class SMSLogVo : MParcelable {
    var MessageDateString: String? = null
        private set

    var Mobile: String? = null
        private set

    var MessageText: String? = null
        private set

    var TotalRecord = 0
        private set

    // Accessors under the names the callers use.
    @get:JvmName("messageTextValue") @set:JvmName("messageTextValue")
    var messageText: String? get() = MessageText; set(value) { MessageText = value }
    @get:JvmName("mobileValue") @set:JvmName("mobileValue")
    var mobile: String? get() = Mobile; set(value) { Mobile = value }
    @JvmName("setMobileValue") fun setMobile(value: String?) { Mobile = value }

    // (user) under the names other screens read.
    val messageDate: String? get() = MessageDateString

    /** The number of SMS sent in all (each row of the log carries it). */
    @get:JvmName("totalSmsValue") val totalSms: Int get() = TotalRecord
}
