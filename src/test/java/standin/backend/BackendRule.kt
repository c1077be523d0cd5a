package standin.backend

import grpcchannel.GrpcChannelFactory
import grpcchannel.channelTo
import io.grpc.Channel
import media.v1.MediaServiceGrpc
import media.v1.Service
import org.junit.Assert.assertEquals
import org.junit.rules.ExternalResource
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/**
 * Test-only rule: [backend] started on a free port as the test is made, stopped after it, and a
 * [channel] to it that adds no headers, opened on first use.
 */
class BackendRule(server: BackendServer = BackendServer()) : ExternalResource() {
    val backend = server.start()
    private val lazyChannel = lazy { channelTo(backend.port) }
    val channel by lazyChannel

    override fun after() {
        if (lazyChannel.isInitialized()) channel.shutdownNow()
        backend.stop()
    }
}

/**
 * Test-only class rule for tests that launch the app: [BackendServer] on [dir] started before the
 * class's tests, its port set where the app's channel reads it (before the app starts), both undone after.
 */
class AppBackend(private val dir: File = BackendServer.defaultDir()) : ExternalResource() {
    lateinit var server: BackendServer
        private set

    override fun before() {
        server = BackendServer(dir).start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, server.port.toString())
    }

    override fun after() {
        server.stop()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }
}

/** Test-only: puts a catalogue photo on a fresh upload URL, as the app's upload does, and returns the URL. */
internal fun uploadPhoto(channel: Channel, photo: String): String {
    val url = MediaServiceGrpc.newBlockingStub(channel).getUploadURL(Service.GetUploadURLRequest.getDefaultInstance()).url
    (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "PUT"; doOutput = true
        outputStream.use { it.write(File("stubs/backend/media/$photo").readBytes()) }
        assertEquals(200, responseCode)
    }
    return url
}
