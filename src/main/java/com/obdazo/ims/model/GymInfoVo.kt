/*
 * Holds one gym's profile and settings: admin and contact details, a location with a geofence
 * radius, fees, a payment handle, tax and currency settings, and the parts of an address. Each
 * capitalised field is the only store for its value. The lower-case properties and the functions
 * with @JvmName names just read or write those fields, so a change made through any name shows
 * through all the others. Derived values are worked out on each call and never cached:
 * getEffectiveRadius clamps the radius, getFullAddress joins the address parts, and
 * getCurrencyCodeOrDefault fills CurrencyCode when it is still empty. As an MParcelable it can be
 * written out as JSON with toJson2.
 */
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
    /**
     * Lat and Long both default to 0.0, so a gym with no location yet reads as the point 0,0;
     * nothing here checks their range.
     */
    var Lat: Double = 0.0
    var Long: Double = 0.0
    /**
     * Raw radius as stored. Readers that need the enforced minimum call getEffectiveRadius, while
     * Radius and radius return this value unchanged.
     */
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
        /**
         * The setter is private, so outside code changes this only through markWizardCompleted,
         * markSetupCompleted or the isWizardCompleted property, whose setter lives inside the
         * class.
         */
        private set
    /**
     * An empty string means no currency chosen yet. getCurrencyCodeOrDefault treats length 0 as
     * the signal to fill in a default, so once any non-empty value is stored that default never
     * applies again.
     */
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
        // Radius 0 (the default) gives 50, Radius 30 gives 50 and Radius 120 gives 120.
        return Math.max(50, Radius)
    }

    /**
     * Joins address, city and state with ", ", skipping a city or state that is null or empty
     * (TextUtils.isEmpty covers both). For example, Address "A", CityName "C" and StateName ""
     * give "A, C". The final trim removes only surrounding whitespace.
     */
    fun getFullAddress(): String {
        val sb = StringBuilder()
        if (Address != null) sb.append(Address)
        if (!TextUtils.isEmpty(CityName)) sb.append(", " + CityName)
        if (!TextUtils.isEmpty(StateName)) sb.append(", " + StateName)
        return sb.toString().trim()
    }

    fun setCurrencyFromCountry(cc: String) {
        // A Locale with an empty language and cc as its country lets Currency look up that
        // country's currency. Currency.getInstance throws for a country code it does not know, and
        // the catch below then leaves CurrencyCode as it was.
        try {
            val currency = Currency.getInstance(Locale("", cc))
            CurrencyCode = currency?.symbol ?: ""
        } catch (e: Exception) {
            // keep the current currency code
        }
    }

    /**
     * Fills CurrencyCode from cc only while it is empty, then returns the stored value; after
     * that, cc is ignored. For example, with CurrencyCode "" and cc "91" the result is "INR" and
     * is kept, so a later call with cc "1" still returns "INR".
     */
    fun getCurrencyCodeOrDefault(cc: String): String {
        if (CurrencyCode.length == 0) {
            setCurrencyCodeOrDefault(cc)
        }
        return CurrencyCode
    }

    // "91" is the calling code of India.
    private fun setCurrencyCodeOrDefault(cc: String) {
        // Any cc other than exactly "91" maps to "USD".
        val currencyCode: String
        if (cc == "91")
            currencyCode = "INR"
        else currencyCode = "USD"
        this.CurrencyCode = currencyCode
    }

    fun markWizardCompleted() {
        this.IsWizardCompleted = true
    }

    // Accessors under the names the callers use.
    @JvmName("isEnableGSTINFlag") fun isEnableGSTIN(): Boolean = IsEnableGSTIN
    @get:JvmName("gstinValue") @set:JvmName("gstinValue")
    var gstin: String? get() = GSTIN; set(value) { GSTIN = value }
    @get:JvmName("addressValue") @set:JvmName("addressValue")
    var address: String? get() = Address; set(value) { Address = value }
    /**
     * A plain getter function like this one would clash with the JVM getter that the same-named
     * field already has, hence the Value suffix.
     */
    @JvmName("getAdminMobileValue") fun getAdminMobile(): String? = AdminMobile
    @JvmName("getAdminNameValue") fun getAdminName(): String? = AdminName
    @get:JvmName("contactMobileValue") @set:JvmName("contactMobileValue")
    var contactMobile: String? get() = ContactMobile; set(value) { ContactMobile = value }
    @JvmName("getContactMobileValue") fun getContactMobile(): String? = ContactMobile
    @get:JvmName("contactNameValue") @set:JvmName("contactNameValue")
    var contactName: String? get() = ContactName; set(value) { ContactName = value }
    @JvmName("getContactNameValue") fun getContactName(): String? = ContactName
    @JvmName("getCurrencyCodeValue") fun getCurrencyCode(): String = CurrencyCode
    @get:JvmName("emailValue") @set:JvmName("emailValue")
    var email: String? get() = Email; set(value) { Email = value }
    @JvmName("getEmailValue") fun getEmail(): String? = Email
    @JvmName("getGSTINValue") fun getGSTIN(): String? = GSTIN
    @get:JvmName("gymCodeValue") @set:JvmName("gymCodeValue")
    var gymCode: String? get() = GymCode; set(value) { GymCode = value }
    @JvmName("getGymCodeValue") fun getGymCode(): String? = GymCode
    @get:JvmName("gymNameValue") @set:JvmName("gymNameValue")
    var gymName: String? get() = GymName; set(value) { GymName = value }
    @JvmName("getGymNameValue") fun getGymName(): String? = GymName
    /**
     * Read-only alias, because Id is a val with no setter.
     */
    @get:JvmName("idValue")
    val id: Int? get() = Id
    @JvmName("getIdValue") fun getId(): Int? = Id
    @get:JvmName("isActiveValue")
    val isActive: Boolean get() = IsActive
    @get:JvmName("isEnableGSTINValue") @set:JvmName("isEnableGSTINValue")
    var isEnableGSTIN: Boolean get() = IsEnableGSTIN; set(value) { IsEnableGSTIN = value }
    @get:JvmName("isGpsAttendanceValue") @set:JvmName("isGpsAttendanceValue")
    var isGpsAttendance: Boolean get() = IsGpsAttendance; set(value) { IsGpsAttendance = value }
    @get:JvmName("latValue") @set:JvmName("latValue")
    var lat: Double get() = Lat; set(value) { Lat = value }
    @get:JvmName("logoImageValue") @set:JvmName("logoImageValue")
    var logoImage: String? get() = LogoImage; set(value) { LogoImage = value }
    @JvmName("getLogoImageValue") fun getLogoImage(): String? = LogoImage
    @get:JvmName("qRImageValue") @set:JvmName("qRImageValue")
    var qRImage: String? get() = QRImage; set(value) { QRImage = value }
    @JvmName("getQRImageValue") fun getQRImage(): String? = QRImage
    /**
     * Returns the raw value, which may be below the 50 that getEffectiveRadius enforces.
     */
    @get:JvmName("radiusValue") @set:JvmName("radiusValue")
    var radius: Int get() = Radius; set(value) { Radius = value }
    @get:JvmName("reRegistrationAmtValue") @set:JvmName("reRegistrationAmtValue")
    var reRegistrationAmt: Float get() = ReRegistrationAmt; set(value) { ReRegistrationAmt = value }
    @JvmName("getReRegistrationAmtValue") fun getReRegistrationAmt(): Float = ReRegistrationAmt
    @get:JvmName("registrationAmtValue") @set:JvmName("registrationAmtValue")
    var registrationAmt: Float get() = RegistrationAmt; set(value) { RegistrationAmt = value }
    @JvmName("getRegistrationAmtValue") fun getRegistrationAmt(): Float = RegistrationAmt
    @get:JvmName("taxNameValue") @set:JvmName("taxNameValue")
    var taxName: String? get() = TaxName; set(value) { TaxName = value }
    @JvmName("getTaxNameValue") fun getTaxName(): String? = TaxName
    @get:JvmName("taxRateValue") @set:JvmName("taxRateValue")
    var taxRate: Float get() = TaxRate; set(value) { TaxRate = value }
    @JvmName("getTaxRateValue") fun getTaxRate(): Float = TaxRate
    @get:JvmName("tokenValue")
    val token: String? get() = Token
    @JvmName("getTokenValue") fun getToken(): String? = Token
    /**
     * uPI and upi further down are two aliases of the one UPI field, as are uPIAccName and
     * upiAccName.
     */
    @get:JvmName("uPIValue") @set:JvmName("uPIValue")
    var uPI: String? get() = UPI; set(value) { UPI = value }
    @get:JvmName("uPIAccNameValue") @set:JvmName("uPIAccNameValue")
    var uPIAccName: String? get() = UPIAccName; set(value) { UPIAccName = value }

    // Accessors under the names the callers use.
    @get:JvmName("cityNameValue") @set:JvmName("cityNameValue")
    var cityName: String? get() = CityName; set(value) { CityName = value }
    /**
     * This setter is public and can also clear the flag, unlike markWizardCompleted, which only
     * sets it.
     */
    @get:JvmName("isWizardCompletedValue") @set:JvmName("isWizardCompletedValue")
    var isWizardCompleted: Boolean get() = IsWizardCompleted; set(value) { IsWizardCompleted = value }
    @get:JvmName("referralCodeValue") @set:JvmName("referralCodeValue")
    var referralCode: String? get() = ReferralCode; set(value) { ReferralCode = value }
    @get:JvmName("stateCodeValue") @set:JvmName("stateCodeValue")
    var stateCode: String? get() = StateCode; set(value) { StateCode = value }
    @get:JvmName("stateNameValue") @set:JvmName("stateNameValue")
    var stateName: String? get() = StateName; set(value) { StateName = value }
    @get:JvmName("websiteValue") @set:JvmName("websiteValue")
    var website: String? get() = Website; set(value) { Website = value }

    // Accessors under the names the callers use.
    @get:JvmName("currencyCodeValue") @set:JvmName("currencyCodeValue")
    var currencyCode: String get() = CurrencyCode; set(value) { CurrencyCode = value }

    // (user) under the names other screens read.
    @get:JvmName("gpsAttendanceValue") @set:JvmName("gpsAttendanceValue")
    var gpsAttendance: Boolean get() = IsGpsAttendance; set(value) { IsGpsAttendance = value }
    /**
     * Alias of the Long field, as lat is of Lat. gpsAttendance just above is a second alias of
     * IsGpsAttendance, beside isGpsAttendance.
     */
    @get:JvmName("longValue") @set:JvmName("longValue")
    var long: Double get() = Long; set(value) { Long = value }
    @get:JvmName("upiValue") @set:JvmName("upiValue") var upi: String? get() = UPI; set(value) { UPI = value }
    @get:JvmName("upiAccNameValue") @set:JvmName("upiAccNameValue") var upiAccName: String? get() = UPIAccName; set(value) { UPIAccName = value }
    /**
     * Has the same effect as markWizardCompleted, setting the flag to true.
     */
    fun markSetupCompleted() = markWizardCompleted()
    /** The re-registration charge (charged to a returning customer instead of RegistrationAmt). */
    fun registrationAmtReRegistration(): Float = ReRegistrationAmt
    /**
     * Calls getFullAddress on each read, so it reflects the current Address, CityName and
     * StateName.
     */
    @get:JvmName("fullAddressValue")
    val fullAddress: String get() = getFullAddress()
}
