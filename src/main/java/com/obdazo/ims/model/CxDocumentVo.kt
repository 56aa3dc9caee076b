package com.obdazo.ims.model

/**
 * Only the customer name, file name and token have getters. The other fields have no accessor in
 * this class.
 */
class CxDocumentVo : MParcelable {
    private var Id: Int = 0
    private var Token: String? = null
    private var CurrentGymId: Int = 0
    private var GymId: Int = 0
    private var ClientId: Int = 0
    private var CreateDateString: String? = null
    private var CustName: String? = null
    private var FileName: String? = null
    private var ProfileImage: String? = null

    fun getCustName(): String? {
        return CustName
    }

    fun getFileName(): String? {
        return FileName
    }

    fun getToken(): String? {
        return Token
    }
}
