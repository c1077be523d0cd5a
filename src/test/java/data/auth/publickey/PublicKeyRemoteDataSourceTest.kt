package data.auth.publickey

import grpcchannel.NoHeaders
import androidx.test.core.app.ApplicationProvider
import com.google.protobuf.ByteString
import grpcchannel.GrpcChannelFactory
import io.grpc.InsecureServerCredentials
import io.grpc.Server
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.StreamObserver
import java.net.InetSocketAddress
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.runBlocking
import network.GrpcChannel
import network.NetworkChecker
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
    private var calls = 0

    private val security = object : SecurityServiceGrpc.SecurityServiceImplBase() {
        override fun getPublicKey(request: Service.GetPublicKeyRequest, observer: StreamObserver<Service.GetPublicKeyResponse>) {
            calls++
            val pem = "-----BEGIN PUBLIC KEY-----\nMIIBIjAN\nBgkqhkiG\n-----END PUBLIC KEY-----\n"
            observer.onNext(Service.GetPublicKeyResponse.newBuilder().setPublicKey(ByteString.copyFromUtf8(pem)).build())
            observer.onCompleted()
        }
    }

    private val online = object : NetworkChecker {
        override fun getConnectionState(): StateFlow<Boolean> = MutableStateFlow(true)
        override fun assertConnected() = Unit
    }

    @Before
    fun start() {
        server = OkHttpServerBuilder.forPort(InetSocketAddress("127.0.0.1", 0), InsecureServerCredentials.create())
            .addService(security)
            .build()
            .start()
        System.setProperty(GrpcChannelFactory.PORT_PROPERTY, server.port.toString())
        channel = GrpcChannelFactory.create(NoHeaders, ApplicationProvider.getApplicationContext())
    }

    @After
    fun stop() {
        channel.shutdownNow()
        server.shutdownNow()
        System.clearProperty(GrpcChannelFactory.PORT_PROPERTY)
    }

    @Test
    fun keyIsThePemBodyAndIsFetchedOnce() = runBlocking {
        val source = PublicKeyRemoteDataSource(GetPublicKeyGrpcDataSource(channel), online)

        assertEquals("MIIBIjANBgkqhkiG", source.getPublicKey())
        assertEquals("MIIBIjANBgkqhkiG", source.getPublicKey())
        assertEquals(1, calls)
    }
}
