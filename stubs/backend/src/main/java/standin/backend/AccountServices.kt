// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import auth.v1.AuthServiceGrpc
import com.google.firebase.auth.FirebaseAuth
import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import geo.v1.GeoServiceGrpc
import geo.v1.LocaleResponse
import io.grpc.Status
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import profile.v1.ProfileServiceGrpc
import security.v1.SecurityServiceGrpc
import utils.v1.SupportedVersion
import utils.v1.UtilsServiceGrpc
import auth.v1.Service as AuthApi
import profile.v1.Service as ProfileApi
import security.v1.Service as SecurityApi

/** `utils.v1` GetSupportedVersion: versions below the catalogue's minimum need the hard update. */
fun BackendServer.utilsService(registry: BackendServer.Registry) {
    registry.unary(UtilsServiceGrpc.getGetSupportedVersionMethod()) { request ->
        val status = when {
            compareVersions(request.version, catalogue.minVersion) < 0 -> SupportedVersion.VersionStatus.VERSION_STATUS_HARD_UPDATE
            compareVersions(request.version, catalogue.latestVersion) < 0 -> SupportedVersion.VersionStatus.VERSION_STATUS_SOFT_UPDATE
            else -> SupportedVersion.VersionStatus.VERSION_STATUS_SUPPORTED
        }
        SupportedVersion.GetSupportedVersionResponse.newBuilder().setStatus(status).build()
    }
}

/**
 * `auth.v1` FirebaseLogin: a session for the user of an anonymous id token the sign-in stand-in
 * (`stubs/`, firebase-auth) made.
 */
fun BackendServer.authService(registry: BackendServer.Registry) {
    registry.unary(AuthServiceGrpc.getFirebaseLoginMethod()) { request ->
        val user = userOfIdToken(request.token)
            ?: throw Status.UNAUTHENTICATED.withDescription("id token not valid").asException()
        AuthApi.FirebaseLoginResponse.newBuilder().setId(user).setJwt(security.newSession(user)).build()
    }
}

/** `security.v1` GetPublicKey: the public half of the key `Security-1` headers are checked with. */
fun BackendServer.securityService(registry: BackendServer.Registry) {
    registry.unary(SecurityServiceGrpc.getGetPublicKeyMethod()) {
        SecurityApi.GetPublicKeyResponse.newBuilder().setPublicKey(ByteString.copyFromUtf8(security.publicKeyPem)).build()
    }
}

/** `geo.v1` GetLocale: the country of the machine the stand-in runs on. */
fun BackendServer.geoService(registry: BackendServer.Registry) {
    val started = System.currentTimeMillis() / 1000
    registry.unary(GeoServiceGrpc.getGetLocaleMethod()) {
        LocaleResponse.newBuilder()
            .setCountry(Locale.getDefault().country.lowercase().ifEmpty { "zz" })
            .setUpdateTime(Timestamp.newBuilder().setSeconds(started))
            .build()
    }
}

/** `profile.v1` RemovePersonalData: forgets the caller's uploads and results. */
fun BackendServer.profileService(registry: BackendServer.Registry) {
    registry.unary(ProfileServiceGrpc.getRemovePersonalDataMethod()) {
        val device = RequestSecurity.requireSigned()
        library.removeDevice(device)
        ProfileApi.RemovePersonalDataResponse.getDefaultInstance()
    }
}

/**
 * The user of an anonymous id token the sign-in stand-in made: a JWT signed with HMAC-SHA256 under
 * its key, not expired; null for anything else.
 */
private fun userOfIdToken(token: String): String? {
    val parts = token.split('.')
    if (parts.size != 3) return null
    val mac = Mac.getInstance("HmacSHA256").apply { init(SecretKeySpec(FirebaseAuth.STAND_IN_KEY.toByteArray(), "HmacSHA256")) }
    val expected = Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal("${parts[0]}.${parts[1]}".toByteArray()))
    if (!MessageDigest.isEqual(expected.toByteArray(), parts[2].toByteArray())) return null
    val payload = runCatching { String(Base64.getUrlDecoder().decode(parts[1])) }.getOrNull() ?: return null
    val exp = Regex("\"exp\"\\s*:\\s*(\\d+)").find(payload)?.groupValues?.get(1)?.toLongOrNull() ?: return null
    if (exp * 1000 < System.currentTimeMillis() || !payload.contains("\"anonymous\"")) return null
    return Regex("\"user_id\"\\s*:\\s*\"([^\"]+)\"").find(payload)?.groupValues?.get(1)
}

/** Compares dotted versions number by number ("1.10.0" > "1.9.3"); missing parts count as 0. */
fun compareVersions(a: String, b: String): Int {
    val x = a.split('.', '-').map { it.toIntOrNull() ?: 0 }
    val y = b.split('.', '-').map { it.toIntOrNull() ?: 0 }
    for (i in 0 until maxOf(x.size, y.size)) {
        val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
        if (c != 0) return c
    }
    return 0
}
