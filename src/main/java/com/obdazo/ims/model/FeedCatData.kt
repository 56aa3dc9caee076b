/*
 * Groups a list of feed categories with a list of feed items.
 */
package com.obdazo.ims.model

class FeedCatData {
    private var FeedsCategoryList: List<FeedCatVo>? = null
    private var FeedsList: List<FeedItemVo>? = null

}
