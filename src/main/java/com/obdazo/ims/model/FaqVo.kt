package com.obdazo.ims.model

/**
 * Only CategoryName, Question and Answer are readable from outside.
 */
class FaqVo {

    private var Id: Int? = null
    var CategoryName: String? = null
        private set
    private var CategoryId: Int? = null
    private var CategoryDisplayPosition: Int? = null
    var Question: String? = null
        private set
    var Answer: String? = null
        private set

}
