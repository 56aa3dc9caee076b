/*
 * Reads the stored locale code from encrypted preferences and reduces it to one of two supported
 * locales, English or Hindi.
 */
package hd

import app.session.EncryptedPrefs

import com.gymindia.partner.R

class LocaleHelper(private val sharedPrefHelper: EncryptedPrefs) {

    companion object {
        val ENGLISH = IMLocale("en", R.string.caption_english)
        val HINDI = IMLocale("hi", R.string.caption_hindi)
    }

    private val localeKey = "_locale"

    fun getLocaleCode(): String {
        // A missing key yields null, which keeps the English default.
        val localeCode: String? = sharedPrefHelper.readString(localeKey, null)
        var locale = ENGLISH
        localeCode?.let { code ->
            // any stored code other than Hindi falls back to English
            locale = if (HINDI.code == code) HINDI else ENGLISH
        }

        return locale.code
    }

}
