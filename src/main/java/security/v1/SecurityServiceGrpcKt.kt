package security.v1

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import security.v1.SecurityServiceGrpc.getServiceDescriptor

/**
 * Holder for Kotlin coroutine-based client and server APIs for security.v1.SecurityService.
 */
object SecurityServiceGrpcKt {
  /**
   * Must equal the full name in the service descriptor; method full names are this name plus "/"
   * and the method name.
   */
  const val SERVICE_NAME: String = "security.v1.SecurityService"

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = SecurityServiceGrpc.getServiceDescriptor()

  val getPublicKeyMethod: MethodDescriptor<Service.GetPublicKeyRequest, Service.GetPublicKeyResponse>
    @JvmStatic
    get() = SecurityServiceGrpc.getGetPublicKeyMethod()

  val sleapMethod: MethodDescriptor<Service.SleapRequest, Service.SleapResponse>
    @JvmStatic
    get() = SecurityServiceGrpc.getSleapMethod()

  /**
   * A stub for issuing RPCs to a(n) security.v1.SecurityService service as suspending coroutines.
   */
  class SecurityServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = CallOptions.DEFAULT,
  ) : AbstractCoroutineStub<SecurityServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this to make copies with changed call options, such as a
    // deadline, so it must return this stub type.
    override fun build(channel: Channel, callOptions: CallOptions): SecurityServiceCoroutineStub =
        SecurityServiceCoroutineStub(channel, callOptions)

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
    suspend fun getPublicKey(request: Service.GetPublicKeyRequest, headers: Metadata = Metadata()): Service.GetPublicKeyResponse = unaryRpc(
      channel,
      SecurityServiceGrpc.getGetPublicKeyMethod(),
      request,
      callOptions,
      headers
    )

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
    suspend fun sleap(request: Service.SleapRequest, headers: Metadata = Metadata()): Service.SleapResponse = unaryRpc(
      channel,
      SecurityServiceGrpc.getSleapMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the security.v1.SecurityService service based on Kotlin coroutines.
   */
  abstract class SecurityServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Throwing UNIMPLEMENTED by default lets a subclass override only some methods and still bind;
     * callers of the rest get a StatusException with that status.
     */
    open suspend fun getPublicKey(request: Service.GetPublicKeyRequest): Service.GetPublicKeyResponse = throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method security.v1.SecurityService.GetPublicKey is unimplemented"))

    /**
     * Same default as getPublicKey, so leaving sleap unoverridden answers with UNIMPLEMENTED
     * rather than failing at bind time.
     */
    open suspend fun sleap(request: Service.SleapRequest): Service.SleapResponse = throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method security.v1.SecurityService.Sleap is unimplemented"))

    /**
     * The builder checks the added methods against the service descriptor, so each of its methods
     * must be added exactly once or build() throws; the order of addMethod calls does not matter.
     */
    final override fun bindService(): ServerServiceDefinition = builder(getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = SecurityServiceGrpc.getSleapMethod(),
      implementation = ::sleap
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = SecurityServiceGrpc.getGetPublicKeyMethod(),
      implementation = ::getPublicKey
    ))
      .build()
  }
}
