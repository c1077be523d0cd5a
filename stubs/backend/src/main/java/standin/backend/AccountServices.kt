// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import auth.v1.AuthServiceGrpc
import com.google.protobuf.ByteString
import com.google.protobuf.Timestamp
import geo.v1.GeoServiceGrpc
import geo.v1.LocaleResponse
import io.grpc.Status
import java.security.MessageDigest
import java.util.Base64
import java.util.Locale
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
 * `auth.v1` FirebaseLogin: a session for any id token; the user is the JWT payload's `user_id` or
 * `sub` where there is one, else a name made from the token.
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

private fun userOfIdToken(token: String): String? {
    if (token.isBlank()) return null
    val payload = token.split('.').getOrNull(1)
        ?.let { runCatching { String(Base64.getUrlDecoder().decode(it.trimEnd('='))) }.getOrNull() }
    return payload?.let { Regex("\"(?:user_id|sub)\"\\s*:\\s*\"([^\"]+)\"").find(it)?.groupValues?.get(1) }
        ?: ("anon-" + MessageDigest.getInstance("SHA-256").digest(token.toByteArray()).take(8).joinToString("") { "%02x".format(it) })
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
