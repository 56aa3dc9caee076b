package app.session

import android.content.Context
import android.os.Build
import com.google.android.gms.internal.measurement.j3_2
import k1.d_2
import k1.e_2
import k1.f_2
import k1.h_2
import k1.i_2
import k1.j_2

/**
 * Holds two encrypted preference files that share one master key; both are opened eagerly, so
 * construction fails if either cannot be opened.
 */
class EncryptedPrefs(val context: Context) {
    val persistentPrefs: f_2
    val apiPrefs: f_2

    init {
        val keyBuilder = i_2(context)
        val keyScheme = j_2.AES256_GCM
        when (keyScheme) {
            j_2.AES256_GCM -> {
                val sdkInt = Build.VERSION.SDK_INT
                // Setting the scheme after a parameter spec is rejected, so the spec and scheme
                // cannot both drive key creation.
                if (sdkInt >= 23 && keyBuilder.b != null) {
                    throw IllegalArgumentException("KeyScheme set after setting a KeyGenParamSpec")
                }
                // The scheme must be stored on the builder before the key is built from it.
                keyBuilder.c = keyScheme
                val masterKey = if (sdkInt >= 23) {
                    h_2.a(keyBuilder)
                } else {
                    j3_2(null as Any?, keyBuilder.a)
                }
                // The same key and the same pair of AES-256 schemes are used for both files, so
                // either file can be cleared without affecting the other's key.
                persistentPrefs = f_2.a(
                    context,
                    "gym_persistent",
                    masterKey,
                    d_2.AES256_SIV,
                    e_2.AES256_GCM
                )
                apiPrefs = f_2.a(
                    context,
                    "gym_persistent_api",
                    masterKey,
                    d_2.AES256_SIV,
                    e_2.AES256_GCM
                )
            }
            else -> throw IllegalArgumentException("Unsupported scheme: $keyScheme")
        }
    }

    fun writeInt(value: Int, key: String) {
        // The write is committed at once and its success result is ignored.
        persistentPrefs.edit().putInt(key, value).commit()
    }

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
