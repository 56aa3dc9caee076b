package com.obdazo.ims.model

import android.text.TextUtils
import java.util.Currency
import java.util.Locale

class GymInfoVo : MParcelable {

    val AdminName: String? = null
    val AdminMobile: String? = null
    private val AdminEmail: String? = null
    val Id: Int? = null
    var GymCode: String? = null
    var GymName: String? = null
    var LogoImage: String? = null
    var QRImage: String? = null
    var Lat: Double = 0.0
    var Long: Double = 0.0
    var Radius: Int = 0

    var IsGpsAttendance: Boolean = false

    private val SubsHlyAmt: Float = 0f
    private val SubsQlyAmt: Float = 0f
    private val SubsMlyAmt: Float = 0f
    private val SubsYlyAmt: Float = 0f
    var ReRegistrationAmt: Float = 0f
    var RegistrationAmt: Float = 0f
    var UPI: String? = null
    var UPIAccName: String? = null
    var Address: String? = null
    val Token: String? = null
    val IsActive: Boolean = false

    var ContactName: String? = null
    var ContactMobile: String? = null
    var IsWizardCompleted: Boolean = false
        private set
    var CurrencyCode: String = ""
    var TaxRate: Float = 0f
    var IsEnableGSTIN: Boolean = false
    var GSTIN: String? = null
    var TaxName: String? = null
    private val Domain: String? = null
    var Website: String? = null
    var Email: String? = null
    var StateName: String? = null
    var StateCode: String? = null
    var CityName: String? = null
    var ReferralCode: String? = null

    // The radius is never smaller than 50.
    fun getEffectiveRadius(): Int {
        // A Radius of 0 yields 50; a Radius of 120 stays 120.
        return Math.max(50, Radius)
    }

    /**
     * Address is appended as is, even when empty; city and state are added only when non-empty,
     * each after ", ". Example: Address "12 Main Rd", CityName "Pune", no state gives "12 Main Rd,
     * Pune".
     */
    fun getFullAddress(): String {
        val sb = StringBuilder()
        if (Address != null) sb.append(Address)
        if (!TextUtils.isEmpty(CityName)) sb.append(", " + CityName)
        if (!TextUtils.isEmpty(StateName)) sb.append(", " + StateName)
        return sb.toString().trim()
    }

    fun setCurrencyFromCountry(cc: String) {
        try {
            // Stores the currency symbol, not the ISO code. Unknown country codes throw, so
            // CurrencyCode keeps its old value; a region with no currency gives null and
            // CurrencyCode becomes "".
            val currency = Currency.getInstance(Locale("", cc))
            CurrencyCode = currency?.symbol ?: ""
        } catch (e: Exception) {
            // keep the current currency code
        }
    }

    fun getCurrencyCodeOrDefault(cc: String): String {
        // Fills only an empty CurrencyCode; once set, cc is ignored.
        if (CurrencyCode.length == 0) {
            setCurrencyCodeOrDefault(cc)
        }
        return CurrencyCode
    }

    // "91" is the calling code of India.
    private fun setCurrencyCodeOrDefault(cc: String) {
        val currencyCode: String
        if (cc == "91")
            // Any other cc, including an empty one, falls back to "USD".
            currencyCode = "INR"
        else currencyCode = "USD"
        this.CurrencyCode = currencyCode
    }

    /**
     * The setter is private, so this is the only way to set the flag, and nothing clears it.
     */
    fun markWizardCompleted() {
        this.IsWizardCompleted = true
    }

}
