package com.obdazo.ims.model

object Logger {

    /**
     * Private, so only code inside this object can use the tag.
     */
    private const val TAG = "IM-Sol"

}
