/*
 * Drives UploadMediaDataSourceImpl end to end against two local servers. The first is a gRPC media
 * service that records the URL request and answers with a URL on the HTTP server plus one signing
 * header. The second is a JDK HttpServer that records the PUT body and that header. start() brings
 * up the HTTP server first, because the gRPC answer embeds its port. stop() shuts down both
 * servers and the channel.
 */
package media.upload

import com.sun.net.httpserver.HttpServer
import grpcchannel.channelTo
import grpcchannel.loopbackServer
import http.CoroutinesHttp
import io.grpc.Server
import io.grpc.stub.StreamObserver
import java.io.File
import java.net.InetSocketAddress
import kotlinx.coroutines.runBlocking
import media.v1.MediaServiceGrpc
import media.v1.Models
import media.v1.Service
import network.GrpcChannel
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import routes.Route

/**
 * A photo upload: a signed URL from the media service over gRPC, then an HTTP PUT to it, both on
 * loopback.
 */
@RunWith(RobolectricTestRunner::class)
class UploadMediaDataSourceImplTest {
    private lateinit var grpcServer: Server
    private lateinit var httpServer: HttpServer
    private lateinit var channel: GrpcChannel
    /**
     * Each of these three stays null until its server handles a request. A null in the assertions
     * therefore means that step never happened.
     */
    private var urlRequest: Service.GetUploadURLRequest? = null
    private var uploadedBytes: String? = null
    private var signedHeader: List<String>? = null

    private val media = object : MediaServiceGrpc.MediaServiceImplBase() {
        override fun getUploadURL(request: Service.GetUploadURLRequest, observer: StreamObserver<Service.GetUploadURLResponse>) {
            urlRequest = request
            // The header carries two values, "abc" and an empty one, and the test expects only
            // "abc" to reach the HTTP server.
            val header = Service.GetUploadURLResponse.Header.newBuilder().setKey("X-Sig").addValues("abc").addValues("")
            observer.onNext(
                Service.GetUploadURLResponse.newBuilder()
                    .setUrl("http://127.0.0.1:${httpServer.address.port}/up/photo.jpeg?sig=1")
                    .addHeaders(header)
                    .build()
            )
            observer.onCompleted()
        }
    }

    @Before
    fun start() {
        httpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Every path under /up/ lands here. sendResponseHeaders(200, -1) answers with no body, and
        // close() ends the exchange so that the client's PUT returns.
        httpServer.createContext("/up/") { exchange ->
            uploadedBytes = exchange.requestBody.readBytes().decodeToString()
            signedHeader = exchange.requestHeaders["X-Sig"]
            exchange.sendResponseHeaders(200, -1)
            exchange.close()
        }
        httpServer.start()
        grpcServer = loopbackServer(media.bindService())
        channel = channelTo(grpcServer.port)
    }

    @After
    fun stop() {
        channel.shutdownNow()
        grpcServer.shutdownNow()
        httpServer.stop(0)
    }

    @Test
    fun photoGoesToTheSignedUrlWithItsHeaders() = runBlocking {
        val file = File.createTempFile("photo", ".jpeg").apply { writeText("jpeg-bytes") }
        val source = UploadMediaDataSourceImpl(channel, CoroutinesHttp(OkHttpClient()))

        val url = source.uploadMedia("jpeg", "image/jpeg", file, Route.FlagRoute.DefaultFlagRoute)

        // The returned URL is the signed URL with its query string ?sig=1 removed.
        assertEquals("http://127.0.0.1:${httpServer.address.port}/up/photo.jpeg", url)
        assertEquals("jpeg-bytes", uploadedBytes)
        assertEquals(listOf("abc"), signedHeader)
        // The first argument "jpeg" must reach the request as IMAGE_EXTENSION_JPEG in its image
        // intent, and the platform must be set to Android.
        assertEquals(Models.ImageExtension.IMAGE_EXTENSION_JPEG, urlRequest!!.imageIntent.extension)
        assertEquals(Models.Platform.PLATFORM_ANDROID, urlRequest!!.platform)
    }
}
