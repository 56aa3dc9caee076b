/*
 * Carries the parameters of a list query: keyword, paging, a category filter, sort column and
 * direction, a date range and a verification filter. Subclasses can add more. The sort fields are
 * private and change only through setSortingColumnMeasurementDate and the setSorting family. The
 * key property turns the whole object into JSON with Gson, which uses the runtime type. Two
 * requests therefore share a key only when every field, private and subclass fields included,
 * holds equal values.
 */
package com.obdazo.ims.model

open class RequestVo {
    var Keyword = ""
    /**
     * Starts at 400. PAGE_SIZE (50) is a separate constant that this field takes only if a caller
     * assigns it.
     */
    var PageSize = 400
    var PageNo = 1
    var ExerciseCategoryIds: String? = null
    private var SortingColumn = "Id"
    private var SortingDiraction = "DESC"
    /**
     * Both bounds start with the same literal until a caller sets them.
     */
    var FromDateString = "01-Jan-2000"
    var ToDateString = "01-Jan-2000"
    var VerifiedByGymFilter = -1
    /**
     * Changes the column only; the direction stays as it was, "DESC" by default.
     */
    fun setSortingColumnMeasurementDate() {
        SortingColumn = "MeasurementDate"
    }

    /**
     * With no arguments it sorts by "Name" ascending. Every sorting helper below goes through this
     * method.
     */
    fun setSorting(column: String = "Name", sortOrder: String = "ASC") {
        SortingColumn = column
        SortingDiraction = sortOrder
    }

    companion object {
        const val PAGE_SIZE = 50
    }

    // Accessors under the names the callers use.
    /** Sorts by [column], ascending. */
    fun sortBy(column: String) = setSorting(column, "ASC")
    /**
     * Same as sortBy(column): ascending order on the given column.
     */
    fun orderBy(column: String) = setSorting(column, "ASC")
    /** setSorting(column) with its default-argument mask: mask 2 leaves the order at its default (ASC). */
    fun sortBy(column: String, defaultMask: Int) = setSorting(column)
    @get:JvmName("exerciseCategoryIdsValue") @set:JvmName("exerciseCategoryIdsValue")
    var exerciseCategoryIds: String? get() = ExerciseCategoryIds; set(value) { ExerciseCategoryIds = value }
    @get:JvmName("fromDateStringValue") @set:JvmName("fromDateStringValue")
    var fromDateString: String get() = FromDateString; set(value) { FromDateString = value }
    @get:JvmName("keywordValue") @set:JvmName("keywordValue")
    var keyword: String get() = Keyword; set(value) { Keyword = value }
    @JvmName("setKeywordValue") fun setKeyword(value: String) { Keyword = value }
    @get:JvmName("pageNoValue") @set:JvmName("pageNoValue")
    var pageNo: Int get() = PageNo; set(value) { PageNo = value }
    @get:JvmName("pageSizeValue") @set:JvmName("pageSizeValue")
    var pageSize: Int get() = PageSize; set(value) { PageSize = value }
    @JvmName("setPageSizeValue") fun setPageSize(value: Int) { PageSize = value }
    @get:JvmName("toDateStringValue") @set:JvmName("toDateStringValue")
    var toDateString: String get() = ToDateString; set(value) { ToDateString = value }
    @JvmName("setVerifiedByGymFilterValue") fun setVerifiedByGymFilter(value: Int) { VerifiedByGymFilter = value }

    // (user) under the names other screens read.
    /** Identifies the request's filter (its JSON form). */
    val key: String get() = com.google.gson.Gson().toJson(this)
    /** setSorting() with both defaults: by Name, ascending. */
    fun sortBy() = setSorting()
}
