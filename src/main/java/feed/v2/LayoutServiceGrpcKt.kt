package feed.v2

import feed.v2.LayoutServiceGrpc.getServiceDescriptor
import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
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
 * Holds the Kotlin stub and skeleton classes for the feed.v2.LayoutService service.
 */
object LayoutServiceGrpcKt {
  /**
   * This must equal the full service name in the descriptor and in the UNIMPLEMENTED messages
   * below.
   */
  const val SERVICE_NAME: String = "feed.v2.LayoutService"

  @JvmStatic
  val getMainLayoutMethod: MethodDescriptor<Layout.GetMainLayoutRequest, Layout.GetMainLayoutResponse>
    /**
     * The JVM name keeps the Java getter identical to LayoutServiceGrpc.getGetMainLayoutMethod();
     * the getter only delegates, so both sides share one descriptor.
     */
    @JvmName("getGetMainLayoutMethod")
    get() = LayoutServiceGrpc.getGetMainLayoutMethod()

  @JvmStatic
  val getLayoutCollectionMethod: MethodDescriptor<Layout.GetLayoutCollectionRequest, Layout.GetLayoutCollectionResponse>
    @JvmName("getGetLayoutCollectionMethod")
    get() = LayoutServiceGrpc.getGetLayoutCollectionMethod()

  @JvmStatic
  val getIntroCategoriesMethod: MethodDescriptor<Layout.GetIntroCategoriesRequest, Layout.GetIntroCategoriesResponse>
    @JvmName("getGetIntroCategoriesMethod")
    get() = LayoutServiceGrpc.getGetIntroCategoriesMethod()

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    /**
     * This delegates each time rather than caching, so it always returns whatever
     * LayoutServiceGrpc holds.
     */
    @JvmName("getServiceDescriptor")
    get() = LayoutServiceGrpc.getServiceDescriptor()

  /**
   * A stub for issuing RPCs to a(n) feed.v2.LayoutService service as suspending coroutines.
   */
  class LayoutServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT
  ) : AbstractCoroutineStub<LayoutServiceCoroutineStub>(channel, callOptions) {
    // Stub copies made through withDeadline, withOption and the other with* calls are created
    // here, so this must keep the given channel and callOptions or the copy loses them.
    override fun build(channel: Channel, callOptions: CallOptions): LayoutServiceCoroutineStub =
        LayoutServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    suspend fun getMainLayout(request: Layout.GetMainLayoutRequest, headers: Metadata = Metadata()):
        Layout.GetMainLayoutResponse = unaryRpc(
      channel,
      LayoutServiceGrpc.getGetMainLayoutMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    suspend fun getLayoutCollection(request: Layout.GetLayoutCollectionRequest, headers: Metadata
        = Metadata()): Layout.GetLayoutCollectionResponse = unaryRpc(
      channel,
      LayoutServiceGrpc.getGetLayoutCollectionMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    suspend fun getIntroCategories(request: Layout.GetIntroCategoriesRequest, headers: Metadata =
        Metadata()): Layout.GetIntroCategoriesResponse = unaryRpc(
      channel,
      LayoutServiceGrpc.getGetIntroCategoriesMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the feed.v2.LayoutService service based on Kotlin coroutines.
   */
  abstract class LayoutServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for feed.v2.LayoutService.GetMainLayout.
     * Unless overridden, fails with [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    open suspend fun getMainLayout(request: Layout.GetMainLayoutRequest):
        Layout.GetMainLayoutResponse = throw
        /**
         * A StatusException keeps its status, so clients see UNIMPLEMENTED with this description
         * instead of an unknown failure.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method feed.v2.LayoutService.GetMainLayout is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v2.LayoutService.GetLayoutCollection.
     * Unless overridden, fails with [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    open suspend fun getLayoutCollection(request: Layout.GetLayoutCollectionRequest):
        Layout.GetLayoutCollectionResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method feed.v2.LayoutService.GetLayoutCollection is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v2.LayoutService.GetIntroCategories.
     * Unless overridden, fails with [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    open suspend fun getIntroCategories(request: Layout.GetIntroCategoriesRequest):
        Layout.GetIntroCategoriesResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method feed.v2.LayoutService.GetIntroCategories is unimplemented"))

    /**
     * bindService is final, so implementations only override the three open methods; each is
     * registered here by method reference. The builder's build() rejects a definition that is
     * missing a method of the service descriptor or adds one it lacks, so any RPC added to or
     * removed from the descriptor needs a matching addMethod change. Every handler runs in
     * this.context.
     */
    final override fun bindService(): ServerServiceDefinition = builder(getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = LayoutServiceGrpc.getGetMainLayoutMethod(),
      implementation = ::getMainLayout
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = LayoutServiceGrpc.getGetLayoutCollectionMethod(),
      implementation = ::getLayoutCollection
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = LayoutServiceGrpc.getGetIntroCategoriesMethod(),
      implementation = ::getIntroCategories
    )).build()
  }
}
