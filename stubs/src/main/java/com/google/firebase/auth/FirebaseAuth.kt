// Stand-in for Firebase Authentication (firebase-auth is not served here): anonymous sign-in only,
// with the members the app calls. The id token is a JWT signed with HMAC-SHA256 under
// STAND_IN_KEY, which the backend stand-in checks.
package com.google.firebase.auth

import android.content.Context
import android.util.Base64
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import java.util.UUID
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import org.json.JSONObject

/**
 * Signs the user in anonymously; the uid is kept in the app's preferences, so it survives a
 * restart as a real anonymous account does.
 */
class FirebaseAuth private constructor(private val app: FirebaseApp) {

    private val prefs
        get() = app.applicationContext.getSharedPreferences("firebase_auth_stand_in", Context.MODE_PRIVATE)

    fun getCurrentUser(): FirebaseUser? =
        prefs.getString(KEY_UID, null)?.let { FirebaseUser(it, app.options.projectId ?: "") }

    fun signInAnonymously(): Task<AuthResult> {
        val uid = prefs.getString(KEY_UID, null)
            ?: UUID.randomUUID().toString().replace("-", "").take(28).also {
                prefs.edit().putString(KEY_UID, it).apply()
            }
        return Tasks.forResult(AuthResult(FirebaseUser(uid, app.options.projectId ?: "")))
    }

    fun signOut() {
        prefs.edit().remove(KEY_UID).apply()
    }

    companion object {
        /** The key both this stand-in and the backend stand-in sign and check tokens with. */
        const val STAND_IN_KEY = "revive-local-auth-stand-in"
        private const val KEY_UID = "uid"

        @JvmStatic
        fun getInstance(): FirebaseAuth = FirebaseAuth(FirebaseApp.getInstance())
    }
}

/** The result of a sign-in. */
class AuthResult(val user: FirebaseUser?)

/** An anonymous user. */
class FirebaseUser(val uid: String, private val projectId: String) {
    val isAnonymous: Boolean get() = true

    /** A new id token: header.payload.signature, valid for one hour. */
    fun getIdToken(forceRefresh: Boolean): Task<GetTokenResult> {
        val now = System.currentTimeMillis() / 1000
        val header = JSONObject().put("alg", "HS256").put("typ", "JWT")
        val payload = JSONObject()
            .put("iss", "https://securetoken.google.com/$projectId")
            .put("aud", projectId)
            .put("sub", uid)
            .put("user_id", uid)
            .put("iat", now)
            .put("exp", now + 3600)
            .put("firebase", JSONObject().put("sign_in_provider", "anonymous"))
        val body = encode(header.toString().toByteArray()) + "." + encode(payload.toString().toByteArray())
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(FirebaseAuth.STAND_IN_KEY.toByteArray(), "HmacSHA256"))
        val token = body + "." + encode(mac.doFinal(body.toByteArray()))
        return Tasks.forResult(GetTokenResult(token))
    }

    private fun encode(bytes: ByteArray): String =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
}

/** An id token. */
class GetTokenResult(val token: String?)
