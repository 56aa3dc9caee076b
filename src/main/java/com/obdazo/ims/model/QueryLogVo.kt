/*
 * Holds one entry in a support ticket's log, either a comment or a status change, with its author,
 * time and an optional attached file. Display code reads displayRemark, authorName and fileUrl,
 * which build their text from RemarkType, TicketStatusName, AdminUserId and FileName.
 * setRemarkTypeComment and setTicketStatusOpen put fixed values into the private type and status
 * fields, and no other member here writes those two fields.
 */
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
     * The default "" means no file; only a non-empty FileName counts.
     */
    fun hasFile(): Boolean {
        return !TextUtils.isEmpty(FileName)
    }

    /**
     * Null when there is no file; otherwise FileName is appended unchanged to a fixed base path.
     */
    val fileUrl: String?
        get() = if (hasFile()) {
            "https://datacenter.example/DataContainer/partner/SupportTicketFile/$FileName"
        } else null

    /**
     * Any positive AdminUserId marks an admin entry; the default 0 and any negative value mean a
     * gym user wrote it.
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
     * The comparison runs after lowercase(), so "Comment", "COMMENT" and "comment" all match; the
     * default "" does not.
     */
    val isComment: Boolean
        get() = RemarkType.lowercase() == "comment"

    /**
     * A comment shows its own text. Any other entry shows "Ticket " followed by the status name,
     * so an empty TicketStatusName leaves "Ticket " with a trailing space.
     */
    val displayRemark: String
        get() = if (isComment) Remark else "Ticket $TicketStatusName"

    /**
     * Uses the same rule as the authorName property below, so the two always agree.
     */
    fun getAuthorName(): String {
        return if (isAdminUser) "Support" else GymUserName
    }

    // Accessors under the names the callers use.
    @get:JvmName("dateStringValue") @set:JvmName("dateStringValue")
    var dateString: String get() = DateString; set(value) { DateString = value }
    @JvmName("setDateStringValue") fun setDateString(value: String) { DateString = value }
    @get:JvmName("fileNameValue") @set:JvmName("fileNameValue")
    var fileName: String get() = FileName; set(value) { FileName = value }
    @get:JvmName("gymUserNameValue") @set:JvmName("gymUserNameValue")
    var gymUserName: String get() = GymUserName; set(value) { GymUserName = value }
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("remarkValue") @set:JvmName("remarkValue")
    var remark: String get() = Remark; set(value) { Remark = value }
    @JvmName("setRemarkValue") fun setRemark(value: String) { Remark = value }
    @JvmName("setTicketIdValue") fun setTicketId(value: Int) { TicketId = value }
    @get:JvmName("ticketStatusNameValue") @set:JvmName("ticketStatusNameValue")
    var ticketStatusName: String get() = TicketStatusName; set(value) { TicketStatusName = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }

    // (user) under the names other screens read.
    /** Who wrote the log entry: "Support" for admin entries (see isAdminUser), else the gym user. */
    @get:JvmName("authorNameValue")
    val authorName: String get() = if (isAdminUser) "Support" else GymUserName
}
