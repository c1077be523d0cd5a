package grpcchannel

import analytics.Analytics
import android.content.Context
import app.auth.SessionStorage
import app.auth.UserAccountManager
import app.coroutines.AppCoroutineScope
import app.data.locale.RemoteLocaleDataSource
import app.tracking.Tracker
import auth.Authenticator
import auth.UserIdProvider
import auth.social.SocialAuthRepositoryImpl
import auth.social.SocialAuthRepositoryPoolImpl
import com.google.firebase.auth.FirebaseAuth
import data.auth.publickey.GetPublicKeyGrpcDataSource
import data.auth.publickey.PublicKeyRemoteDataSource
import firebaseauth.FirebaseAuthHelper
import io.grpc.ClientInterceptor
import kotlinx.coroutines.flow.MutableStateFlow
import lazyaccess.SocialAuthProvider
import network.NetworkChecker
import ol.GrpcHeaderClientInterceptor
import prefs.SharedPrefsStore
import sync.fetch.Fetcher

/**
 * Test-only: the object graph of one app start, wired as ReviveAppComponent wires it (ids 0, 23-31):
 * user ids, accounts, the locale's own channel, the header interceptor, the signed-in [channel] to
 * the backend on [port], the sign-in pool and the [authenticator]. [interceptors] see every call of
 * both channels.
 */
internal class SignedInChannel(
    port: Int,
    context: Context,
    scope: AppCoroutineScope,
    interceptors: List<ClientInterceptor> = emptyList(),
) {
    val userIds = UserIdProvider(context, scope)
    val accounts = UserAccountManager(scope, SessionStorage(SharedPrefsStore(context)), Analytics(context, NoTracker))
    private val lazyLogin = SocialAuthProvider<Fetcher> { login }
    private val localeChannel = channelTo(port, GrpcHeaderClientInterceptor(accounts, lazyLogin, null, context), context, interceptors)
    val locale = RemoteLocaleDataSource(Online, scope, userIds, localeChannel)
    val headers = GrpcHeaderClientInterceptor(accounts, lazyLogin, locale, context)
    val channel = channelTo(port, headers, context, interceptors)
    val login: Fetcher = SocialAuthRepositoryPoolImpl(
        SocialAuthRepositoryImpl(accounts, FirebaseAuthHelper(channel), userIds, FirebaseAuth.getInstance())
    )
    val authenticator = Authenticator(accounts, "ssaid-1", PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(channel), Online), locale, login)

    fun shutdownNow() {
        channel.shutdownNow()
        localeChannel.shutdownNow()
    }
}

/** Test-only network checker: always online. */
internal object Online : NetworkChecker {
    override fun getConnectionState() = MutableStateFlow(true)
    override fun assertConnected() = Unit
}

/** Test-only analytics tracker: drops every event. */
internal object NoTracker : Tracker {
    override fun track(eventName: String, attributes: LinkedHashMap<String, Any?>, attributionData: Map<String, String>) = Unit
}
