/*
 * Builds SignedInChannel against BackendRule's port, with a Recorder interceptor that stores each
 * call's method name and outgoing headers. The tests check four things: the first call signs in,
 * the session headers are present, a second start on the same context reuses the stored session,
 * and media calls carry a security header the test backend maps to a device. Every channel built
 * is kept so that stop can shut it down, and the scope is cancelled after each test.
 */
package auth

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import com.google.firebase.FirebaseApp
import data.auth.publickey.GetPublicKeyGrpcDataSource
import datasource.MediaGrpcDataSource
import grpcchannel.SignedInChannel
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
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import prefs.SharedPrefsStore
import standin.backend.BackendRule

/** Job 23: anonymous sign-in, the stored session and the request headers, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class SignInSessionTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = AppCoroutineScope(AppDispatchers())
    private val starts = mutableListOf<SignedInChannel>()
    /**
     * Synchronized because calls may start on gRPC threads while the test reads the list.
     */
    private val sent = java.util.Collections.synchronizedList(mutableListOf<Pair<String, Metadata>>())
    @get:Rule val standIn = BackendRule()

    @Before
    fun start() {
        // Firebase is initialised before any channel is built in a test.
        FirebaseApp.initializeApp(context)
    }

    @After
    fun stop() {
        starts.forEach { it.shutdownNow() }
        scope.cancel()
    }

    @Test
    fun firstCallSignsInAndCarriesTheSessionHeaders() = runBlocking {
        val app = appStart()
        // The installation id reaches the interceptor through a listener on the main thread.
        repeat(40) { if (app.headers.installationId == null) { Thread.sleep(50); ShadowLooper.idleMainLooper() } }
        // This first call is what triggers the sign-in.
        GetPublicKeyGrpcDataSource(app.channel).getPublicKey()

        // The FirebaseLogin call itself goes out without an Authorization header.
        assertNull(headersOf("FirebaseLogin")[AUTHORIZATION])
        val headers = headersOf("GetPublicKey")
        val userId = app.accounts.session.userId
        // The test backend maps the Authorization header back to a user id, which must be the
        // signed-in session's.
        assertEquals(userId, standIn.backend.security.userOf(headers[AUTHORIZATION]))
        assertEquals("Android", headers[key("Platform")])
        // Each name is the assertion message, so a failure shows which header is missing.
        listOf("App-Version", "Client-IP", "Device-Id", "locale").forEach { assertNotNull(it, headers[key(it)]) }
        // The session in memory equals the one persisted in shared preferences.
        assertEquals(app.accounts.session, SessionStorage(SharedPrefsStore(context)).loadSession())
    }

    @Test
    fun secondStartReusesTheStoredSession() = runBlocking {
        GetPublicKeyGrpcDataSource(appStart().channel).getPublicKey()
        val first = headersOf("GetPublicKey")[AUTHORIZATION]
        // Clears the list so that only the second start's calls are checked.
        sent.clear()

        GetPublicKeyGrpcDataSource(appStart().channel).getPublicKey()

        assertEquals(first, headersOf("GetPublicKey")[AUTHORIZATION])
        // The second start made no FirebaseLogin call.
        assertEquals(emptyList<String>(), sent.map { it.first }.filter { it == "FirebaseLogin" })
    }

    @Test
    fun mediaCallCarriesASecurityHeaderTheStandInOpens() = runBlocking {
        val app = appStart()

        // runCatching keeps the failure so its gRPC status can be checked.
        val error = runCatching { MediaGrpcDataSource(app.channel, app.authenticator).findImage("00", 1) }.exceptionOrNull()

        // Unsigned calls fail UNAUTHENTICATED; a signed one for an unknown image is NOT_FOUND.
        assertEquals(Status.Code.NOT_FOUND, (error as StatusRuntimeException).status.code)
        // The test backend maps the Security-1 header to the device id "ssaid-1".
        assertEquals("ssaid-1", standIn.backend.security.deviceOf(headersOf("FindImage")[key("Security-1")]))
    }

    /** The object graph of one app start, its calls recorded. */
    private fun appStart() = SignedInChannel(standIn.backend.port, context, scope, listOf(Recorder)).also { starts += it }

    /**
     * Takes the most recent call to the method, and throws if there was none.
     */
    private fun headersOf(method: String): Metadata = sent.last { it.first == method }.second

    /**
     * gRPC lowercases metadata key names, so lookups match however the name is cased.
     */
    private fun key(name: String) = Metadata.Key.of(name, Metadata.ASCII_STRING_MARSHALLER)

    private val AUTHORIZATION = key("Authorization")

    /** Keeps the headers of each call as the header interceptor left them. */
    private val Recorder = object : ClientInterceptor {
        override fun <Q, R> interceptCall(method: MethodDescriptor<Q, R>, options: CallOptions, next: Channel): ClientCall<Q, R> =
            object : ForwardingClientCall.SimpleForwardingClientCall<Q, R>(next.newCall(method, options)) {
                override fun start(listener: Listener<R>, headers: Metadata) {
                    // The headers are recorded before the call starts, so they are kept even if
                    // starting fails. bareMethodName is asserted non-null.
                    sent += method.bareMethodName!! to headers
                    super.start(listener, headers)
                }
            }
    }
}
