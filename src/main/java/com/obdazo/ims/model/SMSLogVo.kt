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
}
