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

    private var FilterDateFrom: String? = null
    private var FilterDateTo: String? = null
    private var FilterUserId: Int = 0
    private var FilterLogEvent: String = ""
    private var FilterModule: String = ""
    private var Keyword: String = ""

    /**
     * By default the newest entries come first, 70 per page.
     */
    private var SortingColumn: String = "LogDate"
    private var SortingDiraction: String = "DESC"

    private var PageNo: Int = 1
    private var PageSize: Int = 70

    /**
     * The current user's own entries read "You". Known events become past tense through formMap,
     * and unknown events show as sent. The text is parsed as HTML so the event appears bold.
     */
    fun buildLogMessage(currentUserId: Int): CharSequence {
        val name = if (UserId == currentUserId) "You" else UserName
        val event = formMap[LogEvent] ?: LogEvent.orEmpty()
        val msg = "$name <b>$event</b> $Module on $LogDateString"
        return ViewExtensions.htmlToText(msg)
    }

    // "title::details" becomes a bold title followed by one detail per line
    fun getFormattedLogData(): CharSequence {
        var msg: String = LogData.orEmpty()
        val str = msg.split("::")
        // Only the first two "::" segments are used. Text with no "::" passes through unchanged.
        if (str.size > 1) {
            // Example: "Plan::\"Gold\",\"Silver\"" gives a bold "Plan" followed by Gold and Silver
            // on separate lines.
            msg = "<b>${str[0]}</b><br/>${
                str[1].replace("\"", "").replace(",", "<br/>")
            }"
        }
        return ViewExtensions.htmlToText(msg)
    }

    /**
     * A null or unmapped event falls back to the "Default" colour. getValue cannot throw because
     * that key is always put.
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
     * Marked transient so field-based serialization skips these lookup tables.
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
}
