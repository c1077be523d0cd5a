package feed.v1

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServiceDescriptor
import io.grpc.Status
import io.grpc.StatusException
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public object FeedServiceGrpcKt {
  /**
   * This must equal the service's full name in the descriptor. Method paths are built from it, for
   * example "feed.v1.FeedService/GetVideo", and a mismatch makes calls fail to route.
   */
  public const val SERVICE_NAME: String = "feed.v1.FeedService"

  @JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = FeedServiceGrpc.getServiceDescriptor()

  @JvmStatic
  public val getCategoryMethod:
    MethodDescriptor<FeedApi.GetCategoryRequest, FeedApi.GetCategoryResponse>
    /**
     * The getter is inlined and reads FeedServiceGrpc on each access, so this object holds no
     * descriptor state of its own. Stub and server both take their descriptors from
     * FeedServiceGrpc, which keeps client and server paths and marshallers in agreement.
     */
    inline get() = FeedServiceGrpc.getGetCategoryMethod()

  @JvmStatic
  public val getImageMethod:
    MethodDescriptor<FeedApi.GetImageRequest, FeedApi.GetImageResponse>
    inline get() = FeedServiceGrpc.getGetImageMethod()

  @JvmStatic
  public val getZenreVelAudioPresetMethod:
    MethodDescriptor<FeedApi.GetZenreVelAudioPresetRequest, FeedApi.GetZenreVelAudioPresetResponse>
    inline get() = FeedServiceGrpc.getGetZenreVelAudioPresetMethod()

  @JvmStatic
  public val getZenreVelFeaturedMethod:
    MethodDescriptor<FeedApi.GetZenreVelFeaturedRequest, FeedApi.GetZenreVelFeaturedResponse>
    inline get() = FeedServiceGrpc.getGetZenreVelFeaturedMethod()

  @JvmStatic
  public val getMostPopularNowMethod:
    MethodDescriptor<FeedApi.GetMostPopularNowRequest, FeedApi.GetMostPopularNowResponse>
    inline get() = FeedServiceGrpc.getGetMostPopularNowMethod()

  @JvmStatic
  public val getMotionMethod:
    MethodDescriptor<FeedApi.GetMotionRequest, FeedApi.GetMotionResponse>
    inline get() = FeedServiceGrpc.getGetMotionMethod()

  @JvmStatic
  public val getSimilarContentMethod:
    MethodDescriptor<FeedApi.GetSimilarContentRequest, FeedApi.GetSimilarContentResponse>
    inline get() = FeedServiceGrpc.getGetSimilarContentMethod()

  @JvmStatic
  public val getVideoMethod:
    MethodDescriptor<FeedApi.GetVideoRequest, FeedApi.GetVideoResponse>
    inline get() = FeedServiceGrpc.getGetVideoMethod()

  /**
   * A stub for issuing RPCs to a(n) feed.v1.FeedService service as suspending coroutines.
   */
  public class FeedServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = CallOptions.DEFAULT,
  ) : AbstractCoroutineStub<FeedServiceCoroutineStub>(channel, callOptions) {
    // The withDeadline, withInterceptors and other with* calls on the stub create their copies
    // through this. Returning the concrete type lets those calls return a FeedServiceCoroutineStub
    // that still has the suspend methods. Every RPC below reads the stub's channel and
    // callOptions, so a deadline set on a copy applies to all its calls. Each call gets a fresh
    // empty Metadata unless headers are passed.
    override fun build(channel: Channel, callOptions: CallOptions): FeedServiceCoroutineStub =
        FeedServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    public suspend fun getCategory(request: FeedApi.GetCategoryRequest, headers: Metadata = Metadata()):
        FeedApi.GetCategoryResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetCategoryMethod(),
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
    public suspend fun getImage(request: FeedApi.GetImageRequest, headers: Metadata = Metadata()):
        FeedApi.GetImageResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetImageMethod(),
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
    public suspend fun getZenreVelAudioPreset(request: FeedApi.GetZenreVelAudioPresetRequest,
        headers: Metadata = Metadata()): FeedApi.GetZenreVelAudioPresetResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetZenreVelAudioPresetMethod(),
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
    public suspend fun getZenreVelFeatured(request: FeedApi.GetZenreVelFeaturedRequest,
        headers: Metadata = Metadata()): FeedApi.GetZenreVelFeaturedResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetZenreVelFeaturedMethod(),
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
    public suspend fun getMostPopularNow(request: FeedApi.GetMostPopularNowRequest,
        headers: Metadata = Metadata()): FeedApi.GetMostPopularNowResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetMostPopularNowMethod(),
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
    public suspend fun getMotion(request: FeedApi.GetMotionRequest, headers: Metadata = Metadata()):
        FeedApi.GetMotionResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetMotionMethod(),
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
    public suspend fun getSimilarContent(request: FeedApi.GetSimilarContentRequest,
        headers: Metadata = Metadata()): FeedApi.GetSimilarContentResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetSimilarContentMethod(),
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
    public suspend fun getVideo(request: FeedApi.GetVideoRequest, headers: Metadata = Metadata()):
        FeedApi.GetVideoResponse = unaryRpc(
      channel,
      FeedServiceGrpc.getGetVideoMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the feed.v1.FeedService service.
   */
  public abstract class FeedServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetCategory.
     *
     * @param request The request from the client.
     */
    public open suspend fun getCategory(request: FeedApi.GetCategoryRequest):
        FeedApi.GetCategoryResponse = throw
        /**
         * This is the default for every RPC. Throwing StatusException sends that status to the
         * caller, so a subclass that does not override a method still answers it with
         * UNIMPLEMENTED rather than an internal error. On the client side, unaryRpc then throws a
         * StatusException carrying that code.
         */
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetCategory is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetImage.
     *
     * @param request The request from the client.
     */
    public open suspend fun getImage(request: FeedApi.GetImageRequest): FeedApi.GetImageResponse =
        throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetImage is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetZenreVelAudioPreset.
     *
     * @param request The request from the client.
     */
    public open suspend
        /**
         * A subclass overrides this with the same signature. Its returned message becomes the
         * single unary response. A thrown StatusException sets the status the client sees.
         */
        fun getZenreVelAudioPreset(request: FeedApi.GetZenreVelAudioPresetRequest):
        FeedApi.GetZenreVelAudioPresetResponse = throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetZenreVelAudioPreset is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetZenreVelFeatured.
     *
     * @param request The request from the client.
     */
    public open suspend
        fun getZenreVelFeatured(request: FeedApi.GetZenreVelFeaturedRequest):
        FeedApi.GetZenreVelFeaturedResponse = throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetZenreVelFeatured is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetMostPopularNow.
     *
     * @param request The request from the client.
     */
    public open suspend fun getMostPopularNow(request: FeedApi.GetMostPopularNowRequest):
        FeedApi.GetMostPopularNowResponse = throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetMostPopularNow is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetMotion.
     *
     * @param request The request from the client.
     */
    public open suspend fun getMotion(request: FeedApi.GetMotionRequest): FeedApi.GetMotionResponse =
        throw
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetMotion is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetSimilarContent.
     *
     * @param request The request from the client.
     */
    public open suspend
        fun getSimilarContent(request: FeedApi.GetSimilarContentRequest):
        FeedApi.GetSimilarContentResponse = throw
        /**
         * As with the other RPCs, leaving this unoverridden keeps it registered in bindService,
         * but every call to it fails with UNIMPLEMENTED.
         */
        StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetSimilarContent is unimplemented"))

    /**
     * Returns the response to an RPC for feed.v1.FeedService.GetVideo.
     *
     * @param request The request from the client.
     */
    public open suspend fun getVideo(request: FeedApi.GetVideoRequest): FeedApi.GetVideoResponse =
        throw StatusException(Status.UNIMPLEMENTED.withDescription("Method feed.v1.FeedService.GetVideo is unimplemented"))

    /**
     * Every RPC is registered here against the same descriptor the stub uses. The builder rejects
     * two methods with the same full name, and build() fails if any method in the service
     * descriptor has no entry, so adding an RPC means adding an addMethod call. The order of the
     * calls does not affect dispatch, which goes by method name. Each handler runs in
     * this.context, the coroutine context given to the constructor. The function is final so
     * subclasses override the individual RPCs instead.
     */
    final override fun bindService(): ServerServiceDefinition = ServerServiceDefinition.builder(FeedServiceGrpc.getServiceDescriptor())
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetSimilarContentMethod(),
      implementation =
      ::getSimilarContent
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetMostPopularNowMethod(),
      implementation =
      ::getMostPopularNow
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetVideoMethod(),
      implementation = ::getVideo
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetImageMethod(),
      implementation = ::getImage
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetMotionMethod(),
      implementation = ::getMotion
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetZenreVelFeaturedMethod(),
      implementation = ::getZenreVelFeatured
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetZenreVelAudioPresetMethod(),
      implementation = ::getZenreVelAudioPreset
    ))
        .addMethod(ServerCalls.unaryServerMethodDefinition(
      context = this.context,
      descriptor = FeedServiceGrpc.getGetCategoryMethod(),
      implementation = ::getCategory
    ))
        .build()
  }
}
