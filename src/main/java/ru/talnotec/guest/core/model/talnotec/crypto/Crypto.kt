package ru.talnotec.guest.core.model.talnotec.crypto

/**
 * Symmetric encryption of short texts, such as the guest id shown as a QR code.
 */
interface Crypto {
    fun encrypt(plain: String): String
}
