package com.obdazo.ims.model

/** One page of a list: the records and how many there are in all. */
class PagingResponseVo<T>(val totalRecord: Int, private val data: List<T>) {
    fun getData(): List<T> = data

    companion object {
        /** A page holding all of [list] (empty for null). */
        fun <T> of(list: List<T>?): PagingResponseVo<T> = PagingResponseVo(list?.size ?: 0, list.orEmpty())
    }
}
