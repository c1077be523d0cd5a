/*
 * Verifies a purchase signature in two steps. generatePublicKey turns the base64 X.509 key into an
 * RSA PublicKey, and verifyPurchase checks the base64 signature against the UTF-8 bytes of the
 * data with SHA1withRSA. A key that can't be decoded surfaces as IOException, while a malformed
 * signature or a key the verifier rejects returns false.
 */
package app.billing4

import android.util.Base64
import java.io.IOException
import java.security.InvalidKeyException
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PublicKey
import java.security.Signature
import java.security.SignatureException
import java.security.spec.InvalidKeySpecException
import java.security.spec.X509EncodedKeySpec

/**
 * Checks that [signedData] was signed by Google Play with the app's licence key
 * ([base64PublicKey], RSA, X.509). Empty data, key or signature never verify.
 *
 * @throws IOException when the key can't be decoded.
 */
@Throws(IOException::class)
fun verifyPurchase(base64PublicKey: String, signedData: String, signature: String): Boolean {
    // Checked before any decoding, so empty input returns false and never reaches key decoding.
    if (signedData.isEmpty() || base64PublicKey.isEmpty() || signature.isEmpty()) return false
    val key = generatePublicKey(base64PublicKey)
    val signatureBytes = try {
        Base64.decode(signature, Base64.DEFAULT)
    } catch (e: IllegalArgumentException) {
        return false
    }
    return try {
        Signature.getInstance("SHA1withRSA").run {
            initVerify(key)
            update(signedData.toByteArray())
            verify(signatureBytes)
        }
    } catch (e: NoSuchAlgorithmException) {
        // Rethrown unchecked, unlike the input errors below, which return false.
        throw RuntimeException(e)
    } catch (e: InvalidKeyException) {
        false
    } catch (e: SignatureException) {
        false
    }
}

/**
 * Maps bad base64 (IllegalArgumentException) and a key that isn't valid X.509
 * (InvalidKeySpecException) to IOException.
 */
@Throws(IOException::class)
private fun generatePublicKey(encodedPublicKey: String): PublicKey = try {
    val decodedKey = Base64.decode(encodedPublicKey, Base64.DEFAULT)
    KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(decodedKey))
} catch (e: NoSuchAlgorithmException) {
    throw RuntimeException(e)
} catch (e: InvalidKeySpecException) {
    throw IOException("Invalid key specification: $e")
} catch (e: IllegalArgumentException) {
    throw IOException("Invalid key: $e")
}
