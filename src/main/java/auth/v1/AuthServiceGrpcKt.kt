package auth.v1

import auth.v1.AuthServiceGrpc.getServiceDescriptor

import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition.builder
import io.grpc.ServiceDescriptor
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Holder for Kotlin coroutine-based client and server APIs for auth.v1.AuthService.
 */
object AuthServiceGrpcKt {
  /**
   * Must equal the fully qualified service name the descriptor carries, since calls are routed by
   * it.
   */
  const val SERVICE_NAME: String = "auth.v1.AuthService"

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = AuthServiceGrpc.getServiceDescriptor()
  
  val firebaseLoginMethod: MethodDescriptor<Service.FirebaseLoginRequest,
      Service.FirebaseLoginResponse>
    @JvmStatic
    get() = AuthServiceGrpc.getFirebaseLoginMethod()

  /**
   * A stub for issuing RPCs to a(n) auth.v1.AuthService service as suspending coroutines.
   */
  class AuthServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT
  ) : AbstractCoroutineStub<AuthServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls build to make copies with changed call options, so it must
    // return this subclass type on the given channel.
    override fun build(channel: Channel, callOptions: CallOptions): AuthServiceCoroutineStub =
        AuthServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    suspend fun firebaseLogin(request: Service.FirebaseLoginRequest, headers: Metadata = Metadata()):
        Service.FirebaseLoginResponse = unaryRpc(
      channel,
      AuthServiceGrpc.getFirebaseLoginMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the auth.v1.AuthService service based on Kotlin coroutines.
   */
  abstract class AuthServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for auth.v1.AuthService.FirebaseLogin.
     *
     * @param request The request from the client.
     */
    open suspend fun firebaseLogin(request: Service.FirebaseLoginRequest):
        Service.FirebaseLoginResponse = throw
        /**
         * Any subclass that leaves firebaseLogin alone fails every call with UNIMPLEMENTED. The
         * client receives that status and description instead of a response.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method auth.v1.AuthService.FirebaseLogin is unimplemented"))

    /**
     * Final, so the binding always uses this class's context and service descriptor. The hook for
     * subclasses is ::firebaseLogin, which dispatches to their override.
     */
    final override fun bindService(): io.grpc.ServerServiceDefinition =
        builder(getServiceDescriptor())
      .addMethod(
        unaryServerMethodDefinition(
      context = this.context,
      descriptor = AuthServiceGrpc.getFirebaseLoginMethod(),
      implementation = ::firebaseLogin
    ))
      .build()
  }
}
