// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import io.grpc.InsecureServerCredentials
import io.grpc.MethodDescriptor
import io.grpc.Server
import io.grpc.ServerInterceptors
import io.grpc.ServerServiceDefinition
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.okhttp.OkHttpServerBuilder
import io.grpc.stub.ServerCalls
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files

/**
 * A small working stand-in for the app's own backend: the gRPC calls the app makes, served on
 * 127.0.0.1 from the catalogue in [dir] (`catalogue.json` and its `media/`), with a plain HTTP
 * side ([MediaHost]) for media, uploads and results. Tests start it with `start()` on a free port.
 */
class BackendServer(val dir: File = defaultDir()) {
    val catalogue = Catalogue.read(File(dir, "catalogue.json"))
    val search = CatalogueSearch(catalogue)
    val security = RequestSecurity()
    lateinit var media: MediaHost
        private set
    lateinit var library: MediaLibrary
        private set
    private var server: Server? = null

    /** The bound gRPC port. */
    val port: Int get() = server!!.port

    /** Starts the gRPC server on 127.0.0.1 at [port] (0: any free port) and the media host. */
    fun start(port: Int = 0): BackendServer {
        media = MediaHost(File(dir, "media"), Files.createTempDirectory("backend-standin").toFile())
        library = MediaLibrary(media, catalogue)
        val registry = Registry()
        services.forEach { it(this, registry) }
        val builder = OkHttpServerBuilder.forPort(
            InetSocketAddress(InetAddress.getLoopbackAddress(), port),
            InsecureServerCredentials.create(),
        )
        registry.build().forEach { builder.addService(ServerInterceptors.intercept(it, security.interceptor)) }
        server = builder.build().start()
        return this
    }

    fun stop() {
        server?.shutdownNow()
        server = null
        if (::library.isInitialized) library.stop()
        if (::media.isInitialized) media.stop()
    }

    /** Collects unary handlers by the app's own method descriptors, grouped into services. */
    class Registry {
        private val builders = LinkedHashMap<String, ServerServiceDefinition.Builder>()

        fun <Q, R> unary(method: MethodDescriptor<Q, R>, handler: (Q) -> R) {
            builders.getOrPut(method.serviceName!!) { ServerServiceDefinition.builder(method.serviceName!!) }
                .addMethod(method, ServerCalls.asyncUnaryCall { request, response ->
                    try {
                        response.onNext(handler(request))
                        response.onCompleted()
                    } catch (e: StatusException) {
                        response.onError(e)
                    } catch (e: Exception) {
                        response.onError(Status.INTERNAL.withDescription(e.toString()).withCause(e).asException())
                    }
                })
        }

        fun build(): List<ServerServiceDefinition> = builders.values.map { it.build() }
    }

    companion object {
        /** Each part registers the calls of one service. */
        val services: List<(BackendServer, Registry) -> Unit> = listOf(
            BackendServer::utilsService,
            BackendServer::authService,
            BackendServer::securityService,
            BackendServer::geoService,
            BackendServer::profileService,
            BackendServer::layoutService,
            BackendServer::feedService,
            BackendServer::searchService,
            BackendServer::mediaService,
            BackendServer::embeddingService,
            BackendServer::videoService,
        )

        fun defaultDir() = File(System.getProperty("backend.standin.dir") ?: "stubs/backend")

        /** The port the app's setting names, when none is given. */
        const val DEFAULT_PORT = 50051

        @JvmStatic
        fun main(args: Array<String>) {
            val port = args.firstOrNull()?.toInt() ?: DEFAULT_PORT
            val backend = BackendServer().start(port)
            println("backend stand-in: gRPC on 127.0.0.1:${backend.port}, media on ${backend.media.baseUrl}")
            Runtime.getRuntime().addShutdownHook(Thread { backend.stop() })
            Thread.currentThread().join()
        }
    }
}
