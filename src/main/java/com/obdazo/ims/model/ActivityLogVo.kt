/*
 * Holds one activity-log entry together with the filter, sort and paging values used to query
 * entries, and turns an entry into display text. buildLogMessage and getFormattedLogData build
 * small HTML strings from the stored fields and pass them through ViewExtensions.htmlToText.
 * eventColor picks a hex color string for the event. Both lookups key on LogEvent through two
 * fixed maps, and an event missing from a map falls back to its raw text or to the Default color.
 */
package com.obdazo.ims.model

import app.ui3.ViewExtensions

class ActivityLogVo : MParcelable {

    private var Id: Int = 0
    private var Token: String? = null
    private var UserId: Int = 0
    private var GymId: Int = 0
    private var UserName: String? = null
    private var LogEvent: String? = null
    private var Module: String? = null
    private var LogData: String? = null
    private var LogDateString: String? = null

    /**
     * Query defaults: FilterUserId 0, empty event, module and keyword filters, descending by
     * LogDate, and page 1 of 70 rows.
     */
    private var FilterDateFrom: String? = null
    private var FilterDateTo: String? = null
    private var FilterUserId: Int = 0
    private var FilterLogEvent: String = ""
    private var FilterModule: String = ""
    private var Keyword: String = ""

    private var SortingColumn: String = "LogDate"
    private var SortingDiraction: String = "DESC"

    private var PageNo: Int = 1
    private var PageSize: Int = 70

    /**
     * Example: UserId 7, currentUserId 7, LogEvent Delete, Module Batch and LogDateString D give
     * You <b>Deleted</b> Batch on D; with currentUserId 3, UserName replaces You.
     */
    fun buildLogMessage(currentUserId: Int): CharSequence {
        val name = if (UserId == currentUserId) "You" else UserName
        // Unmapped events such as Login are shown as stored, and a null LogEvent becomes empty
        // text.
        val event = formMap[LogEvent] ?: LogEvent.orEmpty()
        val msg = "$name <b>$event</b> $Module on $LogDateString"
        return ViewExtensions.htmlToText(msg)
    }

    // "title::details" becomes a bold title followed by one detail per line
    fun getFormattedLogData(): CharSequence {
        // Only the first two parts are used: Plan::"a","b" becomes <b>Plan</b><br/>a<br/>b, a
        // third part after another :: is dropped, and text without :: is converted as is.
        var msg: String = LogData.orEmpty()
        val str = msg.split("::")
        if (str.size > 1) {
            msg = "<b>${str[0]}</b><br/>${
                str[1].replace("\"", "").replace(",", "<br/>")
            }"
        }
        return ViewExtensions.htmlToText(msg)
    }

    /**
     * getValue cannot throw here because Default is always in formColorMap; for example, Delete
     * maps to #ff0000 and Login to #e92c81.
     */
    val eventColor: String
        get() = formColorMap[LogEvent] ?: formColorMap.getValue("Default")

    fun setFilterDateFrom(filterDateFrom: String?) {
        FilterDateFrom = filterDateFrom
    }

    fun setFilterDateTo(filterDateTo: String?) {
        FilterDateTo = filterDateTo
    }

    fun setFilterUserId(filterUserId: Int) {
        FilterUserId = filterUserId
    }

    /**
     * Marked transient so serializers that honor the JVM transient modifier neither write nor read
     * these lookup tables.
     */
    @Transient
    private val formMap: Map<String, String> = buildMap {
        put("Approve", "Approved")
        put("Update", "Updated")
        put("Create", "Created")
        put("Delete", "Deleted")
        put("Cancel", "Canceled")
    }

    @Transient
    private val formColorMap: Map<String, String> = buildMap {
        put("Approve", "#4CAF50")
        put("Update", "#9e9e9e")
        put("Create", "#90a4ae")
        put("Delete", "#ff0000")
        put("Cancel", "#e57373")
        put("Default", "#e92c81")
    }

    // Accessors under the names the callers use.
    @get:JvmName("filterDateFromValue") @set:JvmName("filterDateFromValue")
    var filterDateFrom: String? get() = FilterDateFrom; set(value) { FilterDateFrom = value }
    /**
     * Each property's JVM getter and setter is renamed with JvmName so it does not clash with an
     * explicit function of the same JVM signature, such as setFilterDateFrom.
     */
    @get:JvmName("filterDateToValue") @set:JvmName("filterDateToValue")
    var filterDateTo: String? get() = FilterDateTo; set(value) { FilterDateTo = value }
    @get:JvmName("filterUserIdValue") @set:JvmName("filterUserIdValue")
    var filterUserId: Int get() = FilterUserId; set(value) { FilterUserId = value }
    @JvmName("getGymIdValue") fun getGymId(): Int = GymId
    @get:JvmName("idValue") @set:JvmName("idValue")
    var id: Int get() = Id; set(value) { Id = value }
    /**
     * Kotlin callers reach Id through both the id property and these functions, and all of them
     * read or write the same field.
     */
    @JvmName("getIdValue") fun getId(): Int = Id
    @JvmName("setIdValue") fun setId(value: Int) { Id = value }
    @get:JvmName("keywordValue") @set:JvmName("keywordValue")
    var keyword: String get() = Keyword; set(value) { Keyword = value }
    @JvmName("setKeywordValue") fun setKeyword(value: String) { Keyword = value }
    @get:JvmName("pageNoValue") @set:JvmName("pageNoValue")
    var pageNo: Int get() = PageNo; set(value) { PageNo = value }
    @get:JvmName("pageSizeValue") @set:JvmName("pageSizeValue")
    var pageSize: Int get() = PageSize; set(value) { PageSize = value }
    @JvmName("setPageSizeValue") fun setPageSize(value: Int) { PageSize = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
    @JvmName("getTokenValue") fun getToken(): String? = Token
    @JvmName("setTokenValue") fun setToken(value: String?) { Token = value }
    @get:JvmName("userIdValue") @set:JvmName("userIdValue")
    var userId: Int get() = UserId; set(value) { UserId = value }
    @JvmName("getUserIdValue") fun getUserId(): Int = UserId
    @get:JvmName("userNameValue") @set:JvmName("userNameValue")
    var userName: String? get() = UserName; set(value) { UserName = value }

    /** [getFormattedLogData] as a property. */
    @get:JvmName("formattedLogDataValue")
    val formattedLogData: CharSequence get() = getFormattedLogData()
}
