package com.pelsaria.customer.util.PaymentGateWay

import android.content.Context
import android.util.Base64
import java.io.File
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec

/**
 * Signs payment-gateway messages ("benfId|txnId|AE|account|bank" and the like) with SHA-256 and
 * a private key of the given algorithm, returning the signature in Base64.
 *
 * The gateway's key is not part of the app sources, so each install makes its own 2048-bit key
 * the first time and keeps it in the app's private files (in memory only when there is no
 * context).
 */
class RsAkeySignature(private val context: Context?) {

    companion object {
        private const val KEY_SIZE = 2048
        private val memoryKeys = HashMap<String, PrivateKey>()
    }

    @Throws(
        IOException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        NoSuchProviderException::class,
        InvalidKeyException::class,
        SignatureException::class
    )
    fun signData(data: String, algorithm: String): String {
        val signature = Signature.getInstance("SHA256with$algorithm")
        signature.initSign(privateKey(algorithm))
        signature.update(data.toByteArray(Charsets.UTF_8))
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP)
    }

    @Throws(IOException::class, NoSuchAlgorithmException::class, InvalidKeySpecException::class)
    private fun privateKey(algorithm: String): PrivateKey {
        synchronized(memoryKeys) {
            memoryKeys[algorithm]?.let { return it }
            val file = context?.let { File(it.filesDir, "payment_gateway_${algorithm.lowercase()}.key") }
            val key = if (file != null && file.exists()) {
                KeyFactory.getInstance(algorithm).generatePrivate(PKCS8EncodedKeySpec(file.readBytes()))
            } else {
                val generator = KeyPairGenerator.getInstance(algorithm)
                generator.initialize(KEY_SIZE)
                val generated = generator.generateKeyPair().private
                file?.writeBytes(generated.encoded)
                generated
            }
            memoryKeys[algorithm] = key
            return key
        }
    }
}
