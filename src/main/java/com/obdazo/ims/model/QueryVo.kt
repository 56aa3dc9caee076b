package com.obdazo.ims.model

import com.gymindia.partner.R

class QueryVo : MParcelable {
    var Id = 0
        private set

    private var GymId = 0

    private var GymUserId = 0
    var TicketNo: Int? = null
        private set

    var CreateDateString: String? = null
        private set

    private var CurrentTicketStatusId = 0

    var GymUserName: String? = null
        private set

    var Token: String? = null
        private set

    var UnReadCount = 0
        private set

    var TicketStatusName: String? = null
        private set

    var Query: String? = null

    var Subject: String? = null
    var SupportTicketLog: List<QueryLogVo>? = null
    /**
     * Only status id 2 counts as resolved. Every other id is coloured red.
     */
    val isResolved: Boolean
        get() = CurrentTicketStatusId == 2

    val statusColorRes: Int
        get() = if (CurrentTicketStatusId == 2) R.color.colorGreen else R.color.colorRed

    /**
     * Leaves the log null rather than empty.
     */
    fun clearSupportTicketLog() {
        SupportTicketLog = null
    }

    var FileName = ""
}
