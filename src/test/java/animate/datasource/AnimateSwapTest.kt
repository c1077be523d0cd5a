package animate.datasource

import analytics.Analytics
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.auth.SessionStorage
import app.auth.UserAccountManager
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.data.locale.RemoteLocaleDataSource
import app.swap.grpc.SwapGrpcDataSource
import app.tracking.Tracker
import auth.Authenticator
import auth.UserIdProvider
import auth.social.SocialAuthRepositoryImpl
import auth.social.SocialAuthRepositoryPoolImpl
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import data.auth.publickey.GetPublicKeyGrpcDataSource
import data.auth.publickey.PublicKeyRemoteDataSource
import firebaseauth.FirebaseAuthHelper
import grpcchannel.GrpcChannelFactory
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.runBlocking
import lazyaccess.SocialAuthProvider
import media.v1.MediaServiceGrpc
import media.v1.Service
import network.NetworkChecker
import ol.GrpcHeaderClientInterceptor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import prefs.SharedPrefsStore
import standin.backend.BackendServer
import sync.fetch.Fetcher

/** Job 7: a photo animated through the app's swap data source, polled until the video can be downloaded. */
@RunWith(RobolectricTestRunner::class)
class AnimateSwapTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = AppCoroutineScope(AppDispatchers())
    private lateinit var backend: BackendServer

    @Before
    fun start() {
        FirebaseApp.initializeApp(context)
        backend = BackendServer().start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, backend.port.toString())
    }

    @After
    fun stop() {
        backend.stop()
        scope.cancel()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }

    @Test
    fun swapOfAnUploadedPhotoEndsInADownloadableVideo() = runBlocking<Unit> {
        // Wired as ReviveAppComponent wires the channel, the header interceptor and the authenticator.
        val userIds = UserIdProvider(context, scope)
        val accounts = UserAccountManager(scope, SessionStorage(SharedPrefsStore(context)), Analytics(context, NoTracker))
        lateinit var login: Fetcher
        val lazyLogin = SocialAuthProvider<Fetcher> { login }
        val locale = RemoteLocaleDataSource(Online, scope, userIds, GrpcChannelFactory.create(GrpcHeaderClientInterceptor(accounts, lazyLogin, null, context), context))
        val channel = GrpcChannelFactory.create(GrpcHeaderClientInterceptor(accounts, lazyLogin, locale, context), context)
        login = SocialAuthRepositoryPoolImpl(SocialAuthRepositoryImpl(accounts, FirebaseAuthHelper(channel), userIds, FirebaseAuth.getInstance()))
        val keys = PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(channel), Online)
        val animate = AnimateDataSourceImpl(SwapGrpcDataSource(channel, Authenticator(accounts, "ssaid-1", keys, locale, login)))

        val path = animate.animate(upload(channel, "smile.jpg"), "2", null, emptyList(), hasWatermark = false)

        assertEquals("ftyp", String(URL(path).readBytes(), 4, 4))
        channel.shutdownNow()
    }

    private fun upload(channel: io.grpc.Channel, photo: String): String {
        val url = MediaServiceGrpc.newBlockingStub(channel).getUploadURL(Service.GetUploadURLRequest.getDefaultInstance()).url
        (URL(url).openConnection() as HttpURLConnection).run {
            requestMethod = "PUT"; doOutput = true
            outputStream.use { it.write(File("stubs/backend/media/$photo").readBytes()) }
            assertEquals(200, responseCode)
        }
        return url
    }

    private object Online : NetworkChecker {
        override fun getConnectionState() = MutableStateFlow(true)
        override fun assertConnected() = Unit
    }

    private object NoTracker : Tracker {
        override fun track(eventName: String, attributes: LinkedHashMap<String, Any?>, attributionData: Map<String, String>) = Unit
    }
}
