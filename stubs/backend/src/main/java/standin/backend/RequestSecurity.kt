// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import io.grpc.Context
import io.grpc.Contexts
import io.grpc.Metadata
import io.grpc.ServerCall
import io.grpc.ServerCallHandler
import io.grpc.ServerInterceptor
import io.grpc.Status
import io.grpc.StatusException
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.util.Base64
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.Cipher

/**
 * The backend stand-in's security: a fresh RSA key pair whose public half `security.v1`
 * GetPublicKey hands out, the check of the `Security-1` header the app makes with it (RSA-OAEP of
 * `android:5:<device>:<ms>:<data>:<aes key>:<aes iv>`), and the sessions `auth.v1` FirebaseLogin
 * issues and the `Authorization: Bearer` header carries.
 */
class RequestSecurity {
    private val keys: KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
    private val sessions = ConcurrentHashMap<String, String>()

    /** The public key as PEM text (X.509 SubjectPublicKeyInfo), ending in a newline. */
    val publicKeyPem: String =
        "-----BEGIN PUBLIC KEY-----\n" +
            Base64.getMimeEncoder(64, "\n".toByteArray()).encodeToString(keys.public.encoded) +
            "\n-----END PUBLIC KEY-----\n"

    /** The device id inside a valid `Security-1` value, else null. */
    fun deviceOf(security1: String?): String? {
        if (security1.isNullOrEmpty()) return null
        val plain = runCatching {
            Cipher.getInstance("RSA/ECB/OAEPWithSHA-1AndMGF1Padding")
                .apply { init(Cipher.DECRYPT_MODE, keys.private) }
                .doFinal(Base64.getDecoder().decode(security1))
                .toString(Charsets.UTF_8)
        }.getOrNull() ?: return null
        val parts = plain.split(':')
        if (parts.size < 7 || parts[0] != "android" || parts[3].toLongOrNull() == null) return null
        val key = runCatching { Base64.getDecoder().decode(parts[parts.size - 2]) }.getOrNull()
        val iv = runCatching { Base64.getDecoder().decode(parts[parts.size - 1]) }.getOrNull()
        if (key?.size != 32 || iv?.size != 16) return null
        return parts[2]
    }

    /** A new session token for a user. */
    fun newSession(userId: String): String = UUID.randomUUID().toString().also { sessions[it] = userId }

    /** The user a `Bearer` token belongs to, else null. */
    fun userOf(authorization: String?): String? = authorization?.removePrefix("Bearer ")?.let { sessions[it] }

    /** Puts the caller's session user and checked device id into the call's [Context]. */
    val interceptor = object : ServerInterceptor {
        override fun <Q, R> interceptCall(call: ServerCall<Q, R>, headers: Metadata, next: ServerCallHandler<Q, R>): ServerCall.Listener<Q> {
            val context = Context.current()
                .withValue(USER, userOf(headers.get(AUTHORIZATION)))
                .withValue(DEVICE, deviceOf(headers.get(SECURITY_1)))
                .withValue(SECURITY_SENT, headers.get(SECURITY_1) != null)
            return Contexts.interceptCall(context, call, headers, next)
        }
    }

    companion object {
        private val AUTHORIZATION = Metadata.Key.of("Authorization", Metadata.ASCII_STRING_MARSHALLER)
        private val SECURITY_1 = Metadata.Key.of("Security-1", Metadata.ASCII_STRING_MARSHALLER)
        val USER: Context.Key<String?> = Context.key("user")
        val DEVICE: Context.Key<String?> = Context.key("device")
        private val SECURITY_SENT: Context.Key<Boolean> = Context.key("security-sent")

        /** For calls the app signs: fails unless the `Security-1` header decrypts to a valid nonce. */
        fun requireSigned(): String =
            DEVICE.get() ?: throw StatusException(
                Status.UNAUTHENTICATED.withDescription(
                    if (SECURITY_SENT.get() == true) "Security-1 header is not valid" else "Security-1 header missing"
                )
            )
    }
}
