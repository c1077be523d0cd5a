/*
 * Checks that PublicKeyRemoteDataSource turns the PEM text from a gRPC security service into its
 * bare body and keeps it after the first fetch. Before each test, start() opens a server on a free
 * loopback port and points a GrpcChannel at it, and stop() shuts both down. The fake service
 * counts its getPublicKey calls in calls, so the test can tell a kept answer from a second
 * request.
 */
package data.auth.publickey

import com.google.protobuf.ByteString
import grpcchannel.Online
import grpcchannel.channelTo
import grpcchannel.loopbackServer
import io.grpc.Server
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.runBlocking
import network.GrpcChannel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import security.v1.SecurityServiceGrpc
import security.v1.Service

/**
 * The server's public key for the Security-1 header, fetched over a loopback channel.
 */
@RunWith(RobolectricTestRunner::class)
class PublicKeyRemoteDataSourceTest {
    private lateinit var server: Server
    private lateinit var channel: GrpcChannel
    /**
     * Only the fake service raises this count. JUnit builds a new instance for each test method,
     * so every test starts at zero.
     */
    private var calls = 0

    private val security = object : SecurityServiceGrpc.SecurityServiceImplBase() {
        override fun getPublicKey(request: Service.GetPublicKeyRequest, observer: StreamObserver<Service.GetPublicKeyResponse>) {
            calls++
            val pem = "-----BEGIN PUBLIC KEY-----\nMIIBIjAN\nBgkqhkiG\n-----END PUBLIC KEY-----\n"
            // The PEM goes out as UTF-8 bytes. The expected key is its two body lines joined,
            // without the BEGIN and END lines or the line breaks.
            observer.onNext(Service.GetPublicKeyResponse.newBuilder().setPublicKey(ByteString.copyFromUtf8(pem)).build())
            observer.onCompleted()
        }
    }

    @Before
    fun start() {
        server = loopbackServer(security.bindService())
        channel = channelTo(server.port)
    }

    @After
    fun stop() {
        channel.shutdownNow()
        server.shutdownNow()
    }

    @Test
    fun keyIsThePemBodyAndIsFetchedOnce() = runBlocking {
        val source = PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(channel), Online)

        assertEquals("MIIBIjANBgkqhkiG", source.getPublicKey())
        assertEquals("MIIBIjANBgkqhkiG", source.getPublicKey())
        // There are two reads but only one server call, so the second read did not go back to the
        // server.
        assertEquals(1, calls)
    }
}
