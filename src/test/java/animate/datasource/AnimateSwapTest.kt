package animate.datasource

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.swap.grpc.SwapGrpcDataSource
import com.google.firebase.FirebaseApp
import grpcchannel.SignedInChannel
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import media.v1.MediaServiceGrpc
import media.v1.Service
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendServer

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
    }

    @After
    fun stop() {
        backend.stop()
        scope.cancel()
    }

    @Test
    fun swapOfAnUploadedPhotoEndsInADownloadableVideo() = runBlocking<Unit> {
        val app = SignedInChannel(backend.port, context, scope)
        val animate = AnimateDataSourceImpl(SwapGrpcDataSource(app.channel, app.authenticator))

        val path = animate.animate(upload(app.channel, "smile.jpg"), "2", null, emptyList(), hasWatermark = false)

        assertEquals("ftyp", String(URL(path).readBytes(), 4, 4))
        app.shutdownNow()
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
}
