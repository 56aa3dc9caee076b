/*
 * Holds a list filter: paging and search fields, start and end dates as strings, the id of the
 * chosen option view and a label. When the chosen view is the custom-date option, the display
 * label is built from the dates and the title label is fixed; otherwise both show the stored
 * label. createLast30Days builds a ready-made filter.
 */
package com.obdazo.ims.model

import com.gymindia.partner.R
import app.navigation.AppUtils
import java.util.Calendar

class FilterVo : MParcelable {

    private var PageNo: Int? = null
    private var PageSize: Int? = null
    private var SearchBy: String? = null
    private var SearchValue: String? = null
    private var StatusId: Int? = null
    private var WebsiteId: Int? = null
    var startDate: String? = null
    var endDate: String? = null
    var viewId = 0
    @get:JvmName("labelValue") @set:JvmName("labelValue") var label: String? = null
    val displayLabel: String?
        get() = if (this.viewId == R.id.rb_custom_date) {
            try {
                val start = this.startDate!!.substring(0, this.startDate!!.indexOf("-"))
                val end = this.endDate!!.substring(0, this.endDate!!.indexOf("-"))
                "$start to $end"
            } catch (e: Exception) {
                label
            }
        } else {
            label
        }


    fun getTitleLabel(): String? {
        return if (this.viewId == R.id.rb_custom_date) {
            "Custom.."
        } else {
            label
        }
    }

    fun getLabel(): String? {
        return label
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    companion object {
        fun createLast30Days(): FilterVo {
            val vo = FilterVo()
            vo.setLabel("Last 30 Days")
            vo.viewId = R.id.rb_last_30d
            val cal = Calendar.getInstance()
            val sdf = AppUtils.dateFormat
            vo.endDate = sdf.format(cal.getTime())
            // Steps the calendar back 30 days after endDate is formatted, so endDate is today and
            // startDate is 30 days earlier, with Calendar handling month and year rollover.
            cal.add(Calendar.DAY_OF_MONTH, -30)
            vo.startDate = sdf.format(cal.getTime())
            return vo
        }
    }

    // Accessors under the names the callers use.
    @get:JvmName("pageNoValue") @set:JvmName("pageNoValue")
    var pageNo: Int? get() = PageNo; set(value) { PageNo = value }
    @get:JvmName("pageSizeValue") @set:JvmName("pageSizeValue")
    var pageSize: Int? get() = PageSize; set(value) { PageSize = value }
    @JvmName("setPageSizeValue") fun setPageSize(value: Int?) { PageSize = value }

    @JvmName("displayLabelOf") fun getDisplayLabel(): String? = displayLabel
    @get:JvmName("titleLabelOf") val titleLabel: String? get() = getTitleLabel()

    // (user) under the names other screens read.
    fun dateLabel(): String? = displayLabel
}
