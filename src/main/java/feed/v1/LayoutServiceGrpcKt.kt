/*
 * Provides Kotlin coroutine bindings for the gRPC service feed.v1.LayoutService, which has one
 * unary method, GetLayoutCollection. Clients use LayoutServiceCoroutineStub, which sends the
 * request over a Channel from a suspend function. Servers subclass LayoutServiceCoroutineImplBase,
 * override getLayoutCollection and register it through bindService. Both sides take their service
 * and method descriptors from LayoutServiceGrpc, so they share one method definition.
 */
package feed.v1

import feed.v1.Layout.GetLayoutCollectionRequest
import feed.v1.Layout.GetLayoutCollectionResponse
import io.grpc.StatusException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls
import io.grpc.kotlin.ServerCalls

object LayoutServiceGrpcKt {
  const val SERVICE_NAME = "feed.v1.LayoutService"

  @JvmStatic
  fun getServiceDescriptor(): ServiceDescriptor = LayoutServiceGrpc.getServiceDescriptor()

  @JvmStatic
  fun getGetLayoutCollectionMethod(): MethodDescriptor<GetLayoutCollectionRequest, GetLayoutCollectionResponse> = LayoutServiceGrpc.getGetLayoutCollectionMethod()

  /**
   * callOptions defaults to CallOptions.DEFAULT and is sent with every call from this stub.
   */
  class LayoutServiceCoroutineStub @JvmOverloads constructor(channel: Channel, callOptions: CallOptions = CallOptions.DEFAULT) : AbstractCoroutineStub<LayoutServiceCoroutineStub>(channel, callOptions) {
    // unaryRpc suspends until the single response arrives. A call that ends with a non-OK status
    // throws instead of returning. The headers default to empty metadata.
    suspend fun getLayoutCollection(request: GetLayoutCollectionRequest, headers: Metadata = Metadata()): GetLayoutCollectionResponse {
      return ClientCalls.unaryRpc(
        channel,
        LayoutServiceGrpc.getGetLayoutCollectionMethod(),
        request,
        callOptions,
        headers
      )
    }

    // AbstractCoroutineStub calls build to make copies of this stub with changed options, such as
    // a deadline, on the same channel.
    override fun build(channel: Channel, callOptions: CallOptions): LayoutServiceCoroutineStub = LayoutServiceCoroutineStub(channel, callOptions)
  }

  /**
   * Handlers run in the coroutine context given here, which defaults to EmptyCoroutineContext.
   */
  abstract class LayoutServiceCoroutineImplBase(coroutineContext: CoroutineContext = EmptyCoroutineContext) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * If this method is not overridden, every call fails with status UNIMPLEMENTED.
     */
    open suspend fun getLayoutCollection(request: GetLayoutCollectionRequest): GetLayoutCollectionResponse = throw StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.LayoutService.GetLayoutCollection is unimplemented"))

    /**
     * The method reference dispatches to the subclass's override. Because bindService is final,
     * subclasses cannot change how the method is registered.
     */
    final override fun bindService(): ServerServiceDefinition = ServerServiceDefinition.builder(LayoutServiceGrpc.getServiceDescriptor())
      .addMethod(ServerCalls.unaryServerMethodDefinition(
        context = this.context,
        descriptor = LayoutServiceGrpc.getGetLayoutCollectionMethod(),
        implementation = ::getLayoutCollection
      )).build()
  }
}
