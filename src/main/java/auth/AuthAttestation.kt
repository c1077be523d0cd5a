package auth

import android.util.Base64
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyGenerator
import javax.crypto.spec.IvParameterSpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

/**
 * Handles the logic of generating and attesting an authentication string.
 * This class encrypts the request nonce together with a fresh AES key and IV using the server's public key.
 *
 * @param request The client nonce request.
 * @param authenticator The authenticator instance.
 */
class AuthAttestation(
    private val request: Authenticator.ClientNonce,
    private val authenticator: Authenticator
) {
    /**
     * Generates an authentication string.
     * It generates an AES key and IV, encrypts the nonce, AES key, and IV with the public key,
     * and returns the encrypted string as Auth.
     *
     * @return An AuthWithExpiry object containing the Auth and its expiry time.
     */
    suspend fun CoroutineScope.attest(): Authenticator.AuthWithExpiry {
        // Extract nonce from the request.
        val nonce = request.nonce

        // Begin retrieving the public key concurrently.
        val publicKey = async {
            // The fetch runs in the caller's scope and is awaited at once, so nothing overlaps
            // with it. A failure is rethrown from await.
            authenticator.publicKeyDataSource.getPublicKey()
        }

        // Await the public key.
        val publicKeyBase64 = publicKey.await()

        // Generate AES key and IV.
        val aes = KeyGenerator.getInstance("AES")
        // The key is 256 bits, which is 32 bytes and 44 Base64 characters.
        aes.init(256)
        val aesKey = aes.generateKey()
        val aesKeyBase64 = Base64.encodeToString(aesKey.encoded, Base64.NO_WRAP)
        // CFB8 works a byte at a time, so NoPadding accepts input of any length.
        val aesCipher = Cipher.getInstance("AES/CFB8/NoPadding")
        // Random bytes for the IV.
        val aesIv = IvParameterSpec(
            com.google.crypto.tink.subtle.Random.randBytes(16)
        )
        val aesIvBase64 = Base64.encodeToString(aesIv.iv, Base64.NO_WRAP)
        // This throws unless the IV is exactly 16 bytes, the AES block size. That gives 24 Base64
        // characters, padding included.
        aesCipher.init(Cipher.ENCRYPT_MODE, aesKey, aesIv)

        // Decode the public key from Base64 and generate a PublicKey object.
        val publicKeyBytes = Base64.decode(publicKeyBase64, Base64.NO_WRAP)
        // The decoded bytes must be a DER SubjectPublicKeyInfo, otherwise generatePublic throws.
        val publicKeySpec = X509EncodedKeySpec(publicKeyBytes)
        val keyFactory = KeyFactory.getInstance("RSA")
        val publicKeyObject = keyFactory.generatePublic(publicKeySpec)

        // OAEP limits the plaintext size. With a 2048-bit key and the SHA-1 default, at most 214
        // bytes fit, and the key and IV fields take 70 of them.
        val rsaCipher = Cipher.getInstance("RSA/ECB/OAEPPadding")
        rsaCipher.init(Cipher.ENCRYPT_MODE, publicKeyObject)
        // The colon never occurs in Base64, so the last two fields split cleanly from the right.
        val data = "$nonce:$aesKeyBase64:$aesIvBase64".toByteArray()
        val encryptedData = rsaCipher.doFinal(data)
        val id = Base64.encodeToString(encryptedData, Base64.NO_WRAP)

        // Expiry counts from the request timestamp, not from now.
        return Authenticator.AuthWithExpiry(
            Auth(id), request.timestamp + Authenticator.cacheDuration
        )
    }
}
