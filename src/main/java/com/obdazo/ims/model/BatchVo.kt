/*
 * Batch record whose start and end times arrive as StartTimeString and EndTimeString and are shown
 * through displayName and getTimeRange.
 */
package com.obdazo.ims.model

import com.google.gson.annotations.SerializedName

class BatchVo : MParcelable {
    private var Id: Int? = null
    private var Token: String? = null
    /**
     * Gson reads the JSON key EndTimeString into this field.
     */
    @SerializedName("EndTimeString")
    var endTime: String? = null
    private var BatchName: String? = null
    @SerializedName("StartTimeString")
    var startTime: String? = null
    private var ClientList: List<UserVo?>? = null
    private var TotalClientCount: Int = 0

    val totalClientCount get() = TotalClientCount

    val id get() = Id

    /**
     * Appends Batch only when the name lacks it in any case: Morning becomes Morning Batch,
     * Evening batch stays, and a null name stays null.
     */
    val displayName: String?
        get() = if (BatchName?.toLowerCase()?.contains("batch") == false) {
            "$BatchName Batch"
        } else {
            BatchName
        }

    @set:JvmName("batchNameValue") var batchName: String? get() = BatchName; set(value) { BatchName = value }

    fun getToken(): String? {
        return Token
    }

    fun setToken(token: String?) {
        Token = token
    }

    /**
     * Keeps each time from its first space on, leading space included: X 06:00 AM and X 07:00 AM
     * give " 06:00 AM -  07:00 AM".
     */
    fun getTimeRange() = "${
        startTime?.let { it.substring(it.indexOf(" ")) }
    } - ${
        endTime?.let { it.substring(it.indexOf(" ")) }
    }"

    val clientList get() = ClientList

    fun setBatchName(batchName: String?) {
        BatchName = batchName
    }

    // Accessors under the names the callers use.
    @JvmName("getDisplayNameValue") fun getDisplayName(): String? = displayName
    @get:JvmName("timeRangeValue")
    val timeRange: String get() = getTimeRange()
    @JvmName("getBatchNameValue") fun getBatchName(): String? = BatchName
    @JvmName("getIdValue") fun getId(): Int? = Id
    @JvmName("setIdValue") fun setId(value: Int?) { Id = value }
    @get:JvmName("tokenValue") @set:JvmName("tokenValue")
    var token: String? get() = Token; set(value) { Token = value }
}
