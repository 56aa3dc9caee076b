/*
 * Opens two encrypted preference files, gym_persistent and gym_persistent_api, that share one
 * master key built in the constructor, with AES256-SIV for key names and AES256-GCM for values.
 * The read and write helpers touch only gym_persistent, while apiPrefs is exposed for callers such
 * as SessionManager.clearSession, which wipes both. Writes use commit rather than apply, so each
 * one finishes before the call returns. The alias methods at the end all forward to readString or
 * writeString.
 */
package app.session

import android.content.Context
import android.os.Build
import k1.MasterKey
import k1.PrefKeyEncryptionScheme
import k1.PrefValueEncryptionScheme
import k1.EncryptedSharedPreferences
import k1.MasterKeys
import k1.MasterKeyBuilder
import k1.KeyScheme

class EncryptedPrefs(val context: Context) {
    val persistentPrefs: EncryptedSharedPreferences
    val apiPrefs: EncryptedSharedPreferences

    init {
        val keyBuilder = MasterKeyBuilder(context)
        val keyScheme = KeyScheme.AES256_GCM
        when (keyScheme) {
            KeyScheme.AES256_GCM -> {
                val sdkInt = Build.VERSION.SDK_INT
                // The message ties this check to call order: on API 23 and up the scheme has to be
                // chosen before any key spec is set on the builder, so the constructor fails
                // instead of mixing both.
                if (sdkInt >= 23 && keyBuilder.b != null) {
                    throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
                }
                keyBuilder.c = keyScheme
                // Below API 23 the key is built directly from the builder's a field with a null
                // first argument, skipping MasterKeys.a.
                val masterKey = if (sdkInt >= 23) {
                    MasterKeys.a(keyBuilder)
                } else {
                    MasterKey(null as Any?, keyBuilder.a)
                }
                persistentPrefs = EncryptedSharedPreferences.a(
                    context,
                    "gym_persistent",
                    masterKey,
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM
                )
                apiPrefs = EncryptedSharedPreferences.a(
                    context,
                    "gym_persistent_api",
                    masterKey,
                    PrefKeyEncryptionScheme.AES256_SIV,
                    PrefValueEncryptionScheme.AES256_GCM
                )
            }
            else -> throw IllegalArgumentException("Unsupported scheme: $keyScheme")
        }
    }

    /**
     * The parameter order here is value first, then key, which is the reverse of writeString.
     */
    fun writeInt(value: Int, key: String) {
        persistentPrefs.edit().putInt(key, value).commit()
    }

    /**
     * The default is returned when the key has never been written or has been cleared.
     */
    fun readString(key: String, default: String?): String? {
        return persistentPrefs.getString(key, default)
    }

    fun writeString(key: String, value: String?) {
        persistentPrefs.edit().putString(key, value).commit()
    }

    /** The SharedPreferences-style names the screens use for readString/writeString. */
    fun getString(key: String, default: String?): String? = readString(key, default)
    fun putString(key: String, value: String?) = writeString(key, value)
    fun put(key: String, value: String?) = writeString(key, value)
    fun saveString(key: String, value: String?) = writeString(key, value)
}
