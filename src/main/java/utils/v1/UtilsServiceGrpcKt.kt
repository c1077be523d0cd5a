package utils.v1

import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holder for Kotlin coroutine-based client and server APIs for utils.v1.UtilsService.
 */
object UtilsServiceGrpcKt {
  /**
   * Fully qualified service name. It must match the name in serviceDescriptor so that clients and
   * servers address the same service.
   */
  const val SERVICE_NAME: String = "utils.v1.UtilsService"

  /**
   * This reads the descriptor from UtilsServiceGrpc instead of building a new one, so Kotlin and
   * Java stubs describe the call the same way.
   */
  val getSupportedVersionMethod: MethodDescriptor<SupportedVersion.GetSupportedVersionRequest, SupportedVersion.GetSupportedVersionResponse>
    @JvmStatic
    get() = UtilsServiceGrpc.getGetSupportedVersionMethod()

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = UtilsServiceGrpc.getServiceDescriptor()

  /**
   * A stub for issuing RPCs to a(n) utils.v1.UtilsService service as suspending coroutines.
   */
  class UtilsServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT,
  ) : AbstractCoroutineStub<UtilsServiceCoroutineStub>(channel, callOptions) {
    // The base stub calls this when it derives a copy with new call options, such as a deadline.
    // The copy keeps this concrete type and its suspend methods.
    override fun build(channel: Channel, callOptions: CallOptions): UtilsServiceCoroutineStub =
        UtilsServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes
     * with [`Status.OK`][Status].  If the RPC completes with another status, a corresponding
     * [StatusException] is thrown.  If this coroutine is cancelled, the RPC is also cancelled
     * with the corresponding exception as a cause.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.  Most users will not need this.
     *
     * @return The single response from the server.
     */
    suspend fun getSupportedVersion(request: SupportedVersion.GetSupportedVersionRequest, headers: Metadata = Metadata()): SupportedVersion.GetSupportedVersionResponse = unaryRpc(channel, UtilsServiceGrpc.getGetSupportedVersionMethod(), request, callOptions, headers)}

  /**
   * Skeletal implementation of the utils.v1.UtilsService service based on Kotlin coroutines.
   */
  abstract class UtilsServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for utils.v1.UtilsService.GetSupportedVersion.
     *
     * If this method fails with a [StatusException], the RPC will fail with the corresponding
     * [Status].  If this method fails with a [java.util.concurrent.CancellationException],
     * the RPC will fail
     * with status `Status.CANCELLED`.  If this method fails for any other reason, the RPC will
     * fail with `Status.UNKNOWN` with the exception as a cause.
     *
     * @param request The request from the client.
     */
    open suspend fun getSupportedVersion(request: SupportedVersion.GetSupportedVersionRequest): SupportedVersion.GetSupportedVersionResponse = throw
        /**
         * A subclass that does not override this method answers every call with UNIMPLEMENTED.
         * Nothing is thrown to the server itself.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method utils.v1.UtilsService.GetSupportedVersion is unimplemented"))

    /**
     * This is final so the method binding always matches the descriptor; subclasses change only
     * the handler. Handlers run in the context given to the constructor.
     */
    final override fun bindService(): ServerServiceDefinition = builder(UtilsServiceGrpc.getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = UtilsServiceGrpc.getGetSupportedVersionMethod(),
      implementation = ::getSupportedVersion
    )).build()
  }
}
