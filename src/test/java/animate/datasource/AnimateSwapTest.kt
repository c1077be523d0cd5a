/*
 * Animates a photo through the swap data source against the backend that BackendRule starts, then
 * checks that the returned path downloads as an MP4-family video. The test opens a signed-in gRPC
 * channel to that backend's port, uploads a photo over it and hands the upload to
 * AnimateDataSourceImpl, which polls until a video path comes back.
 */
package animate.datasource

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.coroutines.AppCoroutineScope
import app.coroutines.AppDispatchers
import app.swap.grpc.SwapGrpcDataSource
import com.google.firebase.FirebaseApp
import grpcchannel.SignedInChannel
import java.net.URL
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import standin.backend.BackendRule
import standin.backend.uploadPhoto

/** Job 7: a photo animated through the app's swap data source, polled until the video can be downloaded. */
@RunWith(RobolectricTestRunner::class)
class AnimateSwapTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val scope = AppCoroutineScope(AppDispatchers())
    @get:Rule val standIn = BackendRule()

    @Before
    fun start() {
        FirebaseApp.initializeApp(context)
    }

    /**
     * The channel is built on this class-level scope, so cancelling it here ends whatever work the
     * channel left running after the test.
     */
    @After
    fun stop() = scope.cancel()

    @Test
    fun swapOfAnUploadedPhotoEndsInADownloadableVideo() = runBlocking<Unit> {
        val app = SignedInChannel(standIn.backend.port, context, scope)
        val animate = AnimateDataSourceImpl(SwapGrpcDataSource(app.channel, app.authenticator))

        val path = animate.animate(uploadPhoto(app.channel, "smile.jpg"), "2", null, emptyList(), hasWatermark = false)

        // In an MP4-family file, bytes 4 to 7 hold the "ftyp" box type, so reading four bytes from
        // offset 4 shows the download is such a video without parsing it.
        assertEquals("ftyp", String(URL(path).readBytes(), 4, 4))
        app.shutdownNow()
    }
}
