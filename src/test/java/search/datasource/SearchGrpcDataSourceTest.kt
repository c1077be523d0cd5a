/*
 * Tests the search data source against a real gRPC server on a loopback port. The test's own
 * search service records each request and answers with one motion, or with NOT_FOUND for the tag
 * "missing". A client interceptor adds a Platform header to every call, and a server interceptor
 * records it. This lets one test check the data source's request fields and the header together.
 */
package search.datasource

import grpcchannel.channelTo
import grpcchannel.loopbackServer
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.ClientCall
import io.grpc.ClientInterceptor
import io.grpc.ForwardingClientCall
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerInterceptors
import io.grpc.ServerInterceptor
import io.grpc.Status
import io.grpc.StatusRuntimeException
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.runBlocking
import media.v1.Models
import network.GrpcChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import search.v1.SearchServiceGrpc
import search.v1.Service

/**
 * Search over a real channel from [GrpcChannelFactory] to a small search service on a free
 * loopback port.
 */
@RunWith(RobolectricTestRunner::class)
class SearchGrpcDataSourceTest {
    private lateinit var server: Server
    private lateinit var channel: GrpcChannel
    /**
     * Both fields are written by the server while handling a call and read by the test afterwards;
     * they hold only the latest call.
     */
    private var lastRequest: Service.GetMotionsRequest? = null
    private var lastPlatform: String? = null

    private val service = object : SearchServiceGrpc.SearchServiceImplBase() {
        override fun getMotions(request: Service.GetMotionsRequest, observer: StreamObserver<Service.GetMotionsResponse>) {
            lastRequest = request
            // The tag "missing" fails the call with NOT_FOUND; any other tag returns one page
            // whose single motion is titled "Dance <tag>" and whose cursor is "page-2".
            if (request.tag == "missing") {
                observer.onError(Status.NOT_FOUND.withDescription("tag not found").asRuntimeException())
                return
            }
            val motion = Models.Motion.newBuilder().setId(7).setTitle("Dance ${request.tag}").build()
            observer.onNext(Service.GetMotionsResponse.newBuilder().addItems(motion).setCursor("page-2").build())
            observer.onCompleted()
        }
    }

    /** Keeps the Platform header the client sent, to show the header interceptor ran. */
    private val headerReader = object : ServerInterceptor {
        override fun <ReqT, RespT> interceptCall(
            call: io.grpc.ServerCall<ReqT, RespT>, headers: Metadata, next: io.grpc.ServerCallHandler<ReqT, RespT>,
        ): io.grpc.ServerCall.Listener<ReqT> {
            // The header is read before the call goes on, so it is recorded even when the service
            // then fails the call.
            lastPlatform = headers.get(PLATFORM)
            return next.startCall(call, headers)
        }
    }

    private val platformHeader = object : ClientInterceptor {
        override fun <ReqT, RespT> interceptCall(
            method: MethodDescriptor<ReqT, RespT>, callOptions: CallOptions, next: Channel,
        ): ClientCall<ReqT, RespT> =
            object : ForwardingClientCall.SimpleForwardingClientCall<ReqT, RespT>(next.newCall(method, callOptions)) {
                override fun start(listener: Listener<RespT>, headers: Metadata) {
                    // Adds the header to every outgoing call before it starts.
                    headers.put(PLATFORM, "Android")
                    super.start(listener, headers)
                }
            }
    }

    @Before
    fun startServer() {
        // The service is wrapped in headerReader, so every call passes through that interceptor
        // first.
        server = loopbackServer(ServerInterceptors.intercept(service, headerReader))
        channel = channelTo(server.port, platformHeader)
    }

    @After
    fun stopServer() {
        // Shuts down both ends without waiting for calls still in flight.
        channel.shutdownNow()
        server.shutdownNow()
    }

    @Test
    fun searchMotionsSendsTheQueryAndReturnsThePage() = runBlocking {
        val page = SearchGrpcDataSource(channel).searchMotions(
            q = "cat", cursor = null, advancedFilter = true, isPro = false, count = 20, fallback = true,
        )

        assertEquals(listOf("Dance cat"), page.items.map { it.title })
        assertEquals("page-2", page.cursor)
        val request = lastRequest!!
        // The count of 20 is sent as the request's limit. A null cursor leaves the cursor field
        // unset.
        assertEquals(20, request.limit)
        assertTrue(request.skipIpContent)
        assertFalse(request.hasCursor())
        assertEquals("Android", lastPlatform)
    }

    @Test
    fun serverErrorReachesTheCaller() = runBlocking {
        val error = runCatching {
            // The NOT_FOUND status must reach the caller as a StatusRuntimeException, and the
            // cursor "c1" must still have been sent.
            SearchGrpcDataSource(channel).searchMotions("missing", "c1", false, false, 5, false)
        }.exceptionOrNull() as StatusRuntimeException

        assertEquals(Status.Code.NOT_FOUND, error.status.code)
        assertEquals("c1", lastRequest!!.cursor)
    }

    private companion object {
        /**
         * The ASCII marshaller carries the header as plain text; both interceptors use this same
         * key.
         */
        val PLATFORM: Metadata.Key<String> = Metadata.Key.of("Platform", Metadata.ASCII_STRING_MARSHALLER)
    }
}
