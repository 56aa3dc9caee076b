package com.obdazo.ims.model

/**
 * No accessors are declared, and every field is private.
 */
class FeedCatVo {

    private var Id: Int? = null
    private var CategoryName: String? = null
    private var Token: String? = null

    private var CategoryUrlKey: String? = null
}
