package com.obdazo.ims.model

import java.util.ArrayList

class NotificationRequestVo : MParcelable {
    var NotificationType: String? = null
    var Title: String? = null
    var Message: String? = null
    /**
     * The list itself is fixed but mutable; tokens are added to it, and it starts empty.
     */
    val DeviceTokenList: ArrayList<String> = ArrayList()
}
