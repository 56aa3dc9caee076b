package app.ui

import com.obdazo.ims.model.NResponse

/** Whether the backend accepted the request (status 200); read as a property by the upload blocks. */
val NResponse<*>.isSuccess: Boolean
    get() = isSuccess()
