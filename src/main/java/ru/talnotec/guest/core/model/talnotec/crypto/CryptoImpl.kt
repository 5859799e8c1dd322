package ru.talnotec.guest.core.model.talnotec.crypto

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * AES-256 in CBC mode with PKCS#5 padding. The AES key is the SHA-256 digest of the UTF-8 bytes of
 * key. Each call takes a fresh random 16-byte IV; the result is Base64 (no line breaks) of the IV
 * followed by the cipher text, so whoever holds the same key can decrypt it.
 */
class CryptoImpl(key: String) : Crypto {

    private val secretKey = SecretKeySpec(
        MessageDigest.getInstance("SHA-256").digest(key.toByteArray(Charsets.UTF_8)), "AES"
    )
    private val random = SecureRandom()

    override fun encrypt(plain: String): String {
        val iv = ByteArray(16).also(random::nextBytes)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, secretKey, IvParameterSpec(iv))
        val encrypted = cipher.doFinal(plain.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(iv + encrypted, Base64.NO_WRAP)
    }
}
