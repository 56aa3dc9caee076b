package k1

import android.content.Context
import android.util.Base64
import java.security.SecureRandom

/** How the master key is generated. */
enum class KeyScheme { AES256_GCM }

/** How preference names are encrypted. */
enum class PrefKeyEncryptionScheme { AES256_SIV }

/** How preference values are encrypted. */
enum class PrefValueEncryptionScheme { AES256_GCM }

/** The master key being built: its alias (a), an explicit key spec (b, unused here) and its scheme (c). */
class MasterKeyBuilder(val context: Context) {
    @JvmField var a: String = "_androidx_security_master_key_"
    @JvmField var b: Any? = null
    @JvmField var c: KeyScheme? = null
}

/**
 * Creates the master key, or reads it back. On a device this key lives in the Android keystore;
 * this app keeps the 256-bit key it generated in its private storage under the key's alias.
 */
object MasterKeys {
    @JvmStatic
    fun a(builder: MasterKeyBuilder): MasterKey {
        val store = builder.context.getSharedPreferences("__master_keys", Context.MODE_PRIVATE)
        val saved = store.getString(builder.a, null)
        val key = if (saved != null) Base64.decode(saved, Base64.NO_WRAP) else ByteArray(32).also {
            SecureRandom().nextBytes(it)
            store.edit().putString(builder.a, Base64.encodeToString(it, Base64.NO_WRAP)).commit()
        }
        return MasterKey(key, builder.a)
    }
}
