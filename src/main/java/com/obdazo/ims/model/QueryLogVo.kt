package com.obdazo.ims.model

import android.text.TextUtils

class QueryLogVo : MParcelable {
    private var Id = 0

    private var RemarkType = ""

    var TicketId = 0
    var Remark = ""

    var FileName = ""

    var DateString = ""

    private var GymUserId = 0

    private var TicketStatusId = 0

    private var TicketStatusName = ""

    private var AdminUserId = 0

    private var AdminUserName = ""

    var GymUserName = ""

    private var Token: String? = null
    /**
     * An empty FileName counts as no file.
     */
    fun hasFile(): Boolean {
        return !TextUtils.isEmpty(FileName)
    }

    val fileUrl: String?
        get() = if (FileName != null) {
            "https://datacenter.example/DataContainer/partner/SupportTicketFile/$FileName"
        } else null

    /**
     * Entries with a positive AdminUserId are credited to "Support" instead of the gym user.
     */
    val isAdminUser: Boolean
        get() = AdminUserId > 0

    fun setRemarkTypeComment() {
        RemarkType = "Comment"
    }

    fun setTicketStatusOpen() {
        TicketStatusId = 1
    }

    /**
     * The match ignores case. A non-comment entry is shown as "Ticket " plus its status name.
     */
    val isComment: Boolean
        get() = RemarkType.lowercase() == "comment"

    val displayRemark: String
        get() = if (isComment) Remark else "Ticket $TicketStatusName"

    fun getAuthorName(): String {
        return if (isAdminUser) "Support" else GymUserName
    }
}
