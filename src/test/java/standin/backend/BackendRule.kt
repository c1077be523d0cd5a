package standin.backend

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
