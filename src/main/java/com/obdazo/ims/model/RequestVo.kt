package com.obdazo.ims.model

open class RequestVo {
    var Keyword = ""
    /**
     * The default of 400 differs from PAGE_SIZE. Paged callers must set PageSize themselves.
     */
    var PageSize = 400
    var PageNo = 1
    var ExerciseCategoryIds: String? = null
    private var SortingColumn = "Id"
    private var SortingDiraction = "DESC"
    var FromDateString = "01-Jan-2000"
    var ToDateString = "01-Jan-2000"
    var VerifiedByGymFilter = -1
    fun setSortingColumnMeasurementDate() {
        SortingColumn = "MeasurementDate"
    }

    /**
     * Called without arguments, this sorts by Name ascending, replacing the default Id descending.
     */
    fun setSorting(column: String = "Name", sortOrder: String = "ASC") {
        SortingColumn = column
        SortingDiraction = sortOrder
    }

    companion object {
        const val PAGE_SIZE = 50
    }
}
