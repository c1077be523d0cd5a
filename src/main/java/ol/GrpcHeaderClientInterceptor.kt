package ol

import data.auth.publickey.PublicKeyRepository
import android.content.Context
import android.net.wifi.WifiManager
import session.AuthStatus
import com.google.android.gms.common.internal.Preconditions
import com.google.firebase.FirebaseApp
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import app.data.locale.LocaleDataSource
import lazyaccess.SocialAuthProvider
import sync.fetch.Fetcher
import app.data.rpc.PooledAction
import app.data.rpc.get
import app.data.rpc.getSemanticVersion
import com.google.firebase.installations.FirebaseInstallationsApi
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ForwardingClientCall

/**
 * Adds the authorization, app version, platform, client IP, device id and locale
 * headers to every outgoing gRPC call.
 */
class GrpcHeaderClientInterceptor(
    private val accountManager: PublicKeyRepository,
    private val socialAuthRepository: SocialAuthProvider<Fetcher>,
    private val accessTokenProvider: LocaleDataSource?,
    context: Context
) : ClientInterceptor {

    val wifiManager: WifiManager =
        context.applicationContext
            .getSystemService(Context.WIFI_SERVICE) as WifiManager

    private val appVersion: String = context.getSemanticVersion()

    /**
     * the authentication strategy.
     */
    private val authFlow = PooledAction {
        val authInfo = accountManager.getSource()
        // Stored auth is reused only when it is not UNAUTHENTICATED and holds a token; otherwise
        // the social auth provider is fetched.
        if (authInfo != null && (authInfo.status != AuthStatus.UNAUTHENTICATED) && authInfo.token != null) {
            authInfo
        } else {
            socialAuthRepository.get().fetch().info
        }
    }

    /**
     * The id arrives through AuthTokenListener, so installationId stays null until that task
     * completes, and calls started earlier carry no Device-Id.
     */
    init {
        val firebaseApp = FirebaseApp.getInstance()
        Preconditions.checkArgument(firebaseApp != null, "Null is not a valid value of FirebaseApp.")
        (firebaseApp.get(FirebaseInstallationsApi::class.java) as FirebaseInstallationsApi).id.addOnCompleteListener(AuthTokenListener(this))
    }

    /**
     * Intercepts a gRPC method call to modify request headers.
     *
     * This function is called for each outgoing gRPC request. It wraps the original call
     * in a new `HeaderForwardingCall` to inject authentication and other metadata.
     *
     * @param method The gRPC method descriptor for the call.
     * @param callOptions The call options for the call.
     * @param next The next channel in the interceptor chain.
     * @return A new `f` that will forward headers.
     */
    override fun <ReqT, RespT> interceptCall(
        method: MethodDescriptor<ReqT, RespT>,
        callOptions: CallOptions,
        next: Channel
    ): ClientCall<ReqT, RespT> {
        // Each call gets its own wrapper, so headers are rebuilt for every call rather than
        // cached.
        return HeaderForwardingCall(callOptions, next.newCall(method, callOptions))
    }

    /**
     * The Companion object holds headers which don't change
     */
    companion object {
        /**
         * The trailing space separates scheme and token, giving "Bearer abc" for token "abc".
         */
        const val BEARER_PREFIX = "Bearer "

        val AUTHORIZATION_KEY: Metadata.Key<String> = Metadata.Key.of(
            "Authorization", Metadata.ASCII_STRING_MARSHALLER
        )

        val APP_VERSION_KEY: Metadata.Key<String> = Metadata.Key.of(
            "App-Version", Metadata.ASCII_STRING_MARSHALLER
        )

        val PLATFORM_KEY: Metadata.Key<String> = Metadata.Key.of(
            "Platform", Metadata.ASCII_STRING_MARSHALLER
        )

        val CLIENT_IP_KEY: Metadata.Key<String> = Metadata.Key.of(
            "Client-IP", Metadata.ASCII_STRING_MARSHALLER
        )

        /**
         * This represents firebase installation id
         */
        val DEVICE_ID_KEY: Metadata.Key<String> = Metadata.Key.of(
            "Device-Id", Metadata.ASCII_STRING_MARSHALLER
        )

        /**
         * This is user's locale
         */
        val LOCALE_KEY: Metadata.Key<String> = Metadata.Key.of(
            "locale", Metadata.ASCII_STRING_MARSHALLER
        )

        /**
         * Defaults to false, so only stubs built with withIgnoreAuth skip authentication.
         */
        val IGNORE_AUTH_KEY: CallOptions.Key<Boolean> = CallOptions.Key.createWithDefault(
            "should_ignore_auth", false
        )

        /**
         * The coroutine stub with [IGNORE_AUTH_KEY] set, so its calls carry no Authorization header.
         */
        fun <S : io.grpc.kotlin.AbstractCoroutineStub<S>> ignoreAuth(stub: S): S =
            stub.withOption(IGNORE_AUTH_KEY, true)
    }

    object IgnoreAuth {
        /**
         * Creates a new stub with auth option that should be ignored.
         */
        fun <S : io.grpc.stub.AbstractStub<S>> S.withIgnoreAuth(): S {
            // Calls from the returned stub carry IGNORE_AUTH_KEY set to true, so
            // HeaderForwardingCall sends no Authorization header for them.
            return withOption(IGNORE_AUTH_KEY, true)
        }
    }

    /**
     * Firebase installation id, set once it has been fetched.
     */
    @Volatile
    var installationId: String? = null

    /**
     * Sets the headers each time a call is started.
     */
    private inner class HeaderForwardingCall<ReqT : Any?, RespT : Any?>(
        private val callOptions: CallOptions,
        delegate: ClientCall<ReqT, RespT>
    ) : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(delegate) {

        override fun start(
            responseListener: ClientCall.Listener<RespT>,
            headers: Metadata
        ) {
            // runBlocking holds the calling thread until auth and locale are fetched, so every
            // header is in place before the delegate's f runs below.
            runBlocking {
                val shouldIgnoreAuth = callOptions.getOption(
                    IGNORE_AUTH_KEY
                )

                // Ignored calls never touch authFlow, so they add no auth lookup.
                val authInfo = if (shouldIgnoreAuth) null else authFlow.get()

                // Same test as in authFlow, since the fallback may still be unauthenticated or
                // tokenless, and then no Authorization header is added.
                if (authInfo != null && (authInfo.status != AuthStatus.UNAUTHENTICATED) && (authInfo.token != null)) {
                    headers.put(
                        AUTHORIZATION_KEY, BEARER_PREFIX + authInfo.token
                    )
                }

                headers.put(APP_VERSION_KEY, appVersion)
                headers.put(PLATFORM_KEY, "Android")

                // Example: if ipAddress is 0x0501A8C0 on a little-endian device, reversing gives
                // 0xC0A80105, toByteArray yields C0 A8 01 05, and the header reads 192.168.1.5.
                val clientIp = wifiManager.connectionInfo.ipAddress.let { ipAddress ->
                    val ip = if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
                        Integer.reverseBytes(ipAddress)
                    } else {
                        ipAddress
                    }
                    // When ipAddress is 0, toByteArray yields a single byte, getByAddress rejects
                    // that length, and the header reads "not set".
                    val bytes = BigInteger.valueOf(ip.toLong()).toByteArray()
                    try {
                        InetAddress.getByAddress(bytes).hostAddress
                    } catch (e: UnknownHostException) {
                        "not set"
                    }
                }
                headers.put(CLIENT_IP_KEY, clientIp)

                // Copied to a local because a mutable property cannot be smart-cast, and so the
                // check and the header use one value.
                val installationId = installationId

                if (installationId != null){
                    headers.put(DEVICE_ID_KEY, installationId)
                }

                if (accessTokenProvider != null) {
                    val locale = runBlocking {
                        accessTokenProvider.fetchLocale()
                    }

                    headers.put(LOCALE_KEY, locale)
                }
            }

            super.start(responseListener, headers)
        }
    }
}
