package auth

import analytics.Analytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import app.auth.UserAccountManager
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.locale.RemoteLocaleDataSource
import app.tracking.Tracker
import auth.social.SocialAuthRepositoryImpl
import auth.social.SocialAuthRepositoryPoolImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import data.auth.publickey.GetPublicKeyGrpcDataSource
import data.auth.publickey.PublicKeyRemoteDataSource
import datasource.MediaGrpcDataSource
import firebaseauth.FirebaseAuthHelper
import grpcchannel.GrpcChannelFactory
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Status
import io.grpc.StatusRuntimeException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import lazyaccess.SocialAuthProvider
import network.GrpcChannel
import network.NetworkChecker
import ol.GrpcHeaderClientInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.SharedPrefsStore
import standin.backend.BackendServer
import sync.fetch.Fetcher

/** Job 23: anonymous sign-in, the stored session and the request headers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInSessionTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = AppCoroutineScope(AppDispatchers())
    private val channels = mutableListOf<GrpcChannel>()
    private val sent = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Metadata>>())
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        FirebaseApp.initializeApp(context)
        backend = BackendServer().start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
    }

    @After
    fun stop() {
        channels.forEach { it.shutdownNow() }
        backend.stop()
        scope.cancel()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }

    @Test
    fun firstCallSignsInAndCarriesTheSessionHeaders() = runBlocking {
        val app = AppStart()
        // The installation id reaches the interceptor through a listener on the main thread.
        repeat(40) { if (app.headers.installationId == null) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        GetPublicKeyGrpcDataSource(app.channel).getPublicKey()

        assertNull(headersOf("FirebaseLogin")[AUTHORIZATION])
        val headers = headersOf("GetPublicKey")
        val userId = app.accounts.session.userId
        assertEquals(userId, backend.security.userOf(headers[AUTHORIZATION]))
        assertEquals("Android", headers[key("Platform")])
        listOf("App-Version", "Client-IP", "Device-Id", "locale").forEach { assertNotNull(it, headers[key(it)]) }
        assertEquals(app.accounts.session, SessionStorage(SharedPrefsStore(context)).loadSession())
    }

    @Test
    fun secondStartReusesTheStoredSession() = runBlocking {
        GetPublicKeyGrpcDataSource(AppStart().channel).getPublicKey()
        val first = headersOf("GetPublicKey")[AUTHORIZATION]
        sent.clear()

        GetPublicKeyGrpcDataSource(AppStart().channel).getPublicKey()

        assertEquals(first, headersOf("GetPublicKey")[AUTHORIZATION])
        assertEquals(emptyList<String>(), sent.map { it.first }.filter { it == "FirebaseLogin" })
    }

    @Test
    fun mediaCallCarriesASecurityHeaderTheStandInOpens() = runBlocking {
        val app = AppStart()
        val keys = PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(app.channel), Online)
        val authenticator = Authenticator(app.accounts, "ssaid-1", keys, app.locale, app.login)

        val error = runCatching { MediaGrpcDataSource(app.channel, authenticator).findImage("00", 1) }.exceptionOrNull()

        // Unsigned calls fail UNAUTHENTICATED; a signed one for an unknown image is NOT_FOUND.
        assertEquals(Status.Code.NOT_FOUND, (error as StatusRuntimeException).status.code)
        assertEquals("ssaid-1", backend.security.deviceOf(headersOf("FindImage")[key("Security-1")]))
    }

    /** The object graph of one app start, wired as ReviveAppComponent wires it (ids 0, 23-31). */
    private inner class AppStart {
        val userIds = UserIdProvider(context, scope)
        val accounts = UserAccountManager(scope, SessionStorage(SharedPrefsStore(context)), Analytics(context, NoTracker))
        lateinit var login: Fetcher
        private val lazyLogin = SocialAuthProvider<Fetcher> { login }
        val locale = RemoteLocaleDataSource(Online, scope, userIds, channel(GrpcHeaderClientInterceptor(accounts, lazyLogin, null, context)))
        val headers = GrpcHeaderClientInterceptor(accounts, lazyLogin, locale, context)
        val channel: GrpcChannel = channel(headers)

        init {
            login = SocialAuthRepositoryPoolImpl(
                SocialAuthRepositoryImpl(accounts, FirebaseAuthHelper(channel), userIds, FirebaseAuth.getInstance())
            )
        }
    }

    private fun channel(headers: GrpcHeaderClientInterceptor) =
        GrpcChannelFactory.create(headers, context, listOf(Recorder)).also { channels += it }

    private fun headersOf(method: String): Metadata = sent.last { it.first == method }.second

    private fun key(name: String) = Metadata.Key.of(name, Metadata.ASCII_STRING_MARSHALLER)

    private val AUTHORIZATION = key("Authorization")

    /** Keeps the headers of each call as the header interceptor left them. */
    private val Recorder = object : ClientInterceptor {
        override fun <Q, R> interceptCall(method: MethodDescriptor<Q, R>, options: CallOptions, next: Channel): ClientCall<Q, R> =
            object : ForwardingClientCall.SimpleForwardingClientCall<Q, R>(next.newCall(method, options)) {
                override fun start(listener: Listener<R>, headers: Metadata) {
                    sent += method.bareMethodName!! to headers
                    super.start(listener, headers)
                }
            }
    }

    private object Online : NetworkChecker {
        override fun getConnectionState() = MutableStateFlow(true)
        override fun assertConnected() = Unit
    }

    private object NoTracker : Tracker {
        override fun track(eventName: String, attributes: LinkedHashMap<String, Any?>, attributionData: Map<String, String>) = Unit
    }
}
