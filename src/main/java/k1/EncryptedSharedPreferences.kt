/*
 * Stores preferences encrypted: a caller's key becomes the Base64 HMAC-SHA256 of it under the raw
 * master bytes, and a value becomes Base64 of a random 12-byte IV followed by its AES-GCM
 * ciphertext, with that name as associated data. Reads recompute the name and decrypt; writes are
 * sealed by Editor and reach the file only on commit or apply.
 */
package k1

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * A preference file whose names and values are encrypted with the master key: a name is stored as
 * its HMAC (the same name always finds its entry), a value as AES-GCM ciphertext bound to its name.
 */
class EncryptedSharedPreferences private constructor(private val prefs: SharedPreferences, private val key: ByteArray) {

    /**
     * The result is deterministic, so the same key always gives the same name; this is how
     * getString finds what putString wrote.
     */
    private fun name(key: String): String {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(this.key, "HmacSHA256"))
        return Base64.encodeToString(mac.doFinal(key.toByteArray()), Base64.NO_WRAP)
    }

    /**
     * The name as associated data binds a ciphertext to its entry, so a value copied under another
     * name fails the tag check.
     */
    private fun cipher(mode: Int, iv: ByteArray, name: String): Cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
        init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
        updateAAD(name.toByteArray())
    }

    private fun seal(name: String, value: String): String {
        val iv = ByteArray(12).also { java.security.SecureRandom().nextBytes(it) }
        val sealed = cipher(Cipher.ENCRYPT_MODE, iv, name).doFinal(value.toByteArray())
        return Base64.encodeToString(iv + sealed, Base64.NO_WRAP)
    }

    /**
     * This expects seal's layout: the first 12 bytes are the IV and the rest is ciphertext plus
     * tag. A tampered value makes doFinal throw.
     */
    private fun open(name: String, stored: String): String {
        val bytes = Base64.decode(stored, Base64.NO_WRAP)
        return String(cipher(Cipher.DECRYPT_MODE, bytes.copyOfRange(0, 12), name).doFinal(bytes, 12, bytes.size - 12))
    }

    fun getString(key: String, defValue: String?): String? {
        val name = name(key)
        return prefs.getString(name, null)?.let { open(name, it) } ?: defValue
    }

    /**
     * Ints are stored as decimal text; a missing or unparsable value gives defValue.
     */
    fun getInt(key: String, defValue: Int): Int = getString(key, null)?.toIntOrNull() ?: defValue

    fun edit() = Editor()

    inner class Editor {
        private val editor = prefs.edit()

        fun putString(key: String, value: String?): Editor {
            val name = name(key)
            // A null value removes the entry instead of storing one.
            if (value == null) editor.remove(name) else editor.putString(name, seal(name, value))
            return this
        }

        fun putInt(key: String, value: Int) = putString(key, value.toString())

        fun remove(key: String): Editor {
            editor.remove(name(key))
            return this
        }

        fun clear(): Editor {
            editor.clear()
            return this
        }

        fun commit(): Boolean = editor.commit()

        fun apply() = editor.apply()
    }

    companion object {
        @JvmStatic
        fun a(context: Context, fileName: String, masterKey: MasterKey, keyScheme: PrefKeyEncryptionScheme, valueScheme: PrefValueEncryptionScheme) =
            EncryptedSharedPreferences(context.getSharedPreferences(fileName, Context.MODE_PRIVATE), masterKey.keyBytes as ByteArray)
    }
}
