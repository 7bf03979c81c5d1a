/*
 * Encrypts and decrypts strings and byte arrays with AES in CBC mode with PKCS5 padding. The key
 * and IV are fixed once per instance in the constructor, so every call reuses them. The key comes
 * from the injected string through generateSHA256. Encryption returns Base64 text, and decryption
 * expects that same Base64 text, so the two pairs of methods undo each other. The crypto
 * exceptions each method lists are printed and turned into a null result instead of being thrown.
 */
package com.pelsaria.customer.core

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import javax.inject.Inject
import javax.inject.Named
import javax.inject.Singleton
import okio.ByteString

@Singleton
class AES @Inject constructor(@Named("aes-key") private val encKey: String) {
    /**
     * 32 bytes, so the cipher runs as AES-256.
     */
    private val key: ByteArray
    private val iv: ByteArray
    private val keyHash: ByteArray

    init {
        key = ByteArray(32)
        iv = ByteArray(16)
        // The 32 digest bytes give 64 hex characters, which are cut to 32; their ASCII bytes fill
        // the key, so the key holds only hex-digit characters.
        keyHash = generateSHA256(encKey, 32)
        // Copies all 32 hex bytes into the key. The IV copy that follows needs encKey to encode to
        // at least 16 bytes, or System.arraycopy throws.
        System.arraycopy(keyHash, 0, key, 0, 32)
        // The IV is taken from the first 16 bytes of the raw key string
        System.arraycopy(encKey.toByteArray(), 0, iv, 0, 16)
    }

    /**
     * Null input yields null. The String is built from Base64 bytes, so the result is ASCII: for
     * example, 5 plain bytes pad to one 16-byte block and come back as 24 Base64 characters.
     */
    fun encrypt(plainText: String?): String? {
        if (plainText != null) {
            try {
                val bytesEnc = encrypt(plainText.toByteArray())
                return String(bytesEnc!!)
            } catch (e: UnsupportedEncodingException) {
                e.printStackTrace()
            }
        }

        return null
    }

    /**
     * A new Cipher is created on each call, so no cipher state is shared between calls. The output
     * is the Base64 text of the ciphertext as bytes, which decrypt(ByteArray) decodes before
     * deciphering.
     */
    fun encrypt(plainTextBytes: ByteArray): ByteArray? {
        try {
            val keySpec = SecretKeySpec(key, "AES")
            val ivParameterSpec = IvParameterSpec(iv)
            val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, ivParameterSpec)
            val cipherText = cipher.doFinal(plainTextBytes)

            // okio's base64() uses the standard alphabet with padding, which Base64.decode with
            // flag 0 reads back.
            val encodedBytes = ByteString.of(*cipherText.clone())
            val encodedString = encodedBytes.base64()
            return encodedString.toByteArray()
        } catch (e: NoSuchAlgorithmException) {
            e.printStackTrace()
        } catch (e: NoSuchPaddingException) {
            e.printStackTrace()
        } catch (e: InvalidKeyException) {
            e.printStackTrace()
        } catch (e: IllegalBlockSizeException) {
            e.printStackTrace()
        } catch (e: InvalidAlgorithmParameterException) {
            e.printStackTrace()
        } catch (e: BadPaddingException) {
            e.printStackTrace()
        }

        return null
    }

    /**
     * Undoes encrypt(String): the Base64 text becomes bytes, is deciphered, and the plain bytes
     * become a String in the platform charset.
     */
    fun decrypt(cypherText: String): String? {
        try {
            val bytesDec = decrypt(cypherText.toByteArray())
            return String(bytesDec!!)
        } catch (e: UnsupportedEncodingException) {
            e.printStackTrace()
        }

        return null
    }

    fun decrypt(cypherText: ByteArray?): ByteArray? {
        if (cypherText != null) {
            try {
                val keySpec = SecretKeySpec(key, "AES")
                val ivParameterSpec = IvParameterSpec(iv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, keySpec, ivParameterSpec)
                // Flag 0 is Base64.DEFAULT. Malformed input makes decode throw
                // IllegalArgumentException, which this method does not catch.
                val decodedBytes = Base64.decode(cypherText, 0) ?: return null
                return cipher.doFinal(decodedBytes)
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            } catch (e: NoSuchPaddingException) {
                e.printStackTrace()
            } catch (e: InvalidKeyException) {
                e.printStackTrace()
            } catch (e: InvalidAlgorithmParameterException) {
                e.printStackTrace()
            } catch (e: IllegalBlockSizeException) {
                e.printStackTrace()
            } catch (e: BadPaddingException) {
                e.printStackTrace()
            }

        }
        return null
    }

    // Hex-encoded SHA-256 of the text, cut to the given length
    private fun generateSHA256(text: String, length: Int): ByteArray {
        val digest = MessageDigest.getInstance("SHA-256")
        digest.update(text.toByteArray())
        val byteData = digest.digest()
        val sb = StringBuilder()
        for (aByte in byteData) {
            sb.append(String.format("%02x", aByte))
        }
        val keystring = if (length > sb.toString().length) sb.toString() else sb.toString().substring(0, length)
        return keystring.toByteArray()
    }
}
