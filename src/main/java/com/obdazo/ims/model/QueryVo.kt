/*
 * Holds one support ticket: its number, subject, query text, creator, status, unread count,
 * optional file name and a log of QueryLogVo entries. Status is read from the private
 * CurrentTicketStatusId, which drives both isResolved and statusColorRes, so the two always agree.
 * Several fields have private setters, but the lower-case properties at the end can also write
 * them.
 */
package com.obdazo.ims.model

import com.gymindia.partner.R

class QueryVo : MParcelable {
    var Id = 0
        private set

    /**
     * GymId and GymUserId are private; only GymId has a reader, getGymId.
     */
    private var GymId = 0

    private var GymUserId = 0
    var TicketNo: Int? = null
        private set

    var CreateDateString: String? = null
        private set

    /**
     * Only the value 2 is tested here, by both isResolved and statusColorRes, and this class has
     * no setter for the field.
     */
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
    val isResolved: Boolean
        get() = CurrentTicketStatusId == 2

    /**
     * Green only when resolved; every other status, including the default 0, shows red.
     */
    val statusColorRes: Int
        get() = if (CurrentTicketStatusId == 2) R.color.colorGreen else R.color.colorRed

    /**
     * Sets the log to null rather than to an empty list, so readers of SupportTicketLog must
     * handle null.
     */
    fun clearSupportTicketLog() {
        SupportTicketLog = null
    }

    var FileName = ""

    // Accessors under the names the callers use.
    @get:JvmName("createDateStringValue") @set:JvmName("createDateStringValue")
    var createDateString: String? get() = CreateDateString; set(value) { CreateDateString = value }
    @get:JvmName("fileNameValue") @set:JvmName("fileNameValue")
    var fileName: String get() = FileName; set(value) { FileName = value }
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @get:JvmName("gymUserNameValue") @set:JvmName("gymUserNameValue")
    var gymUserName: String? get() = GymUserName; set(value) { GymUserName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("queryValue") @set:JvmName("queryValue")
    var query: String? get() = Query; set(value) { Query = value }
    @get:JvmName("subjectValue") @set:JvmName("subjectValue")
    var subject: String? get() = Subject; set(value) { Subject = value }
    @get:JvmName("supportTicketLogValue") @set:JvmName("supportTicketLogValue")
    var supportTicketLog: List<QueryLogVo>? get() = SupportTicketLog; set(value) { SupportTicketLog = value }
    @get:JvmName("ticketNoValue") @set:JvmName("ticketNoValue")
    var ticketNo: Int? get() = TicketNo; set(value) { TicketNo = value }
    @get:JvmName("ticketStatusNameValue") @set:JvmName("ticketStatusNameValue")
    var ticketStatusName: String? get() = TicketStatusName; set(value) { TicketStatusName = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("unReadCountValue") @set:JvmName("unReadCountValue")
    var unReadCount: Int get() = UnReadCount; set(value) { UnReadCount = value }

    // (user) under the names other screens read.
    val createDate: String? get() = CreateDateString
}
