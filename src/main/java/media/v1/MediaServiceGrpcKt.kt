package media.v1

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
import media.v1.MediaServiceGrpc.getServiceDescriptor

/**
 * Kotlin-side access to the media.v1.MediaService descriptors. Every member reads from
 * MediaServiceGrpc on each access rather than storing its own copy, so the Java and Kotlin APIs
 * expose the same descriptors and this object holds no state.
 */
object MediaServiceGrpcKt {
  /**
   * This name has to match the service name used in the method paths, since clients and servers
   * route calls by that full name. The UNIMPLEMENTED descriptions below spell out the same prefix
   * for each method.
   */
  const val SERVICE_NAME: String = "media.v1.MediaService"

  @JvmStatic
  val serviceDescriptor: ServiceDescriptor
    get() = MediaServiceGrpc.getServiceDescriptor()

  /**
   * Descriptor for GetUploadURL, typed with its request and response messages. It is the same
   * descriptor the stub and bindService pass to gRPC for this method.
   */
  val getUploadURLMethod: MethodDescriptor<Service.GetUploadURLRequest, Service.GetUploadURLResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getGetUploadURLMethod()

  val getMotionsMethod: MethodDescriptor<Service.GetMotionsRequest, Service.GetMotionsResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getGetMotionsMethod()

  val findVideoMethod: MethodDescriptor<Service.FindVideoRequest, Service.FindVideoResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getFindVideoMethod()

  val addImageMethod: MethodDescriptor<Service.AddImageRequest, Service.AddImageResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getAddImageMethod()

  val findImageMethod: MethodDescriptor<Service.FindImageRequest, Service.FindImageResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getFindImageMethod()

  val addAudioMethod: MethodDescriptor<Service.AddAudioRequest, Service.AddAudioResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getAddAudioMethod()

  val addVideoMethod: MethodDescriptor<Service.AddVideoRequest, Service.AddVideoResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getAddVideoMethod()

  val swapImageMethod: MethodDescriptor<Service.SwapImageRequest, Service.SwapImageResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getSwapImageMethod()

  val swapVideoMethod: MethodDescriptor<Service.SwapVideoRequest, Service.SwapVideoResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getSwapVideoMethod()

  /**
   * The type is split over two lines only for length. It behaves like the other getters and reads
   * from MediaServiceGrpc on every access.
   */
  val getSwapVideoStatusMethod:
      MethodDescriptor<Service.GetSwapVideoStatusRequest, Service.GetSwapVideoStatusResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getGetSwapVideoStatusMethod()

  val textToSpeechMethod:
      MethodDescriptor<Service.TextToSpeechRequest, Service.TextToSpeechResponse>
    @JvmStatic
    get() = MediaServiceGrpc.getTextToSpeechMethod()

  /**
   * A stub for issuing RPCs to a(n) media.v1.MediaService service as suspending coroutines.
   */
  class MediaServiceCoroutineStub
  @JvmOverloads
  constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT,
  ) : AbstractCoroutineStub<MediaServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this whenever new call options are derived, for example a
    // deadline or an interceptor. It must return this concrete type so those calls keep the
    // MediaServiceCoroutineStub type and its RPC methods. It must also pass both arguments
    // through, or the derived stub loses the new options.
    override fun build(channel: Channel, callOptions: CallOptions): MediaServiceCoroutineStub =
        MediaServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the response message, suspending until the RPC completes.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     *
     * @return The single response from the server.
     */
    suspend fun getUploadURL(request: Service.GetUploadURLRequest, headers: Metadata = Metadata()):
        Service.GetUploadURLResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getGetUploadURLMethod(),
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
    suspend fun getMotions(request: Service.GetMotionsRequest, headers: Metadata = Metadata()):
        Service.GetMotionsResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getGetMotionsMethod(),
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
    suspend fun findVideo(request: Service.FindVideoRequest, headers: Metadata = Metadata()):
        Service.FindVideoResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getFindVideoMethod(),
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
    suspend fun addImage(request: Service.AddImageRequest, headers: Metadata = Metadata()):
        Service.AddImageResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getAddImageMethod(),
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
    suspend fun findImage(request: Service.FindImageRequest, headers: Metadata = Metadata()):
        Service.FindImageResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getFindImageMethod(),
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
    suspend fun addAudio(request: Service.AddAudioRequest, headers: Metadata = Metadata()):
        Service.AddAudioResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getAddAudioMethod(),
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
    suspend fun addVideo(request: Service.AddVideoRequest, headers: Metadata = Metadata()):
        Service.AddVideoResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getAddVideoMethod(),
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
    suspend fun swapImage(request: Service.SwapImageRequest, headers: Metadata = Metadata()):
        Service.SwapImageResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getSwapImageMethod(),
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
    suspend fun swapVideo(request: Service.SwapVideoRequest, headers: Metadata = Metadata()):
        Service.SwapVideoResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getSwapVideoMethod(),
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
    suspend fun getSwapVideoStatus(
      request: Service.GetSwapVideoStatusRequest,
      headers: Metadata = Metadata(),
    ): Service.GetSwapVideoStatusResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getGetSwapVideoStatusMethod(),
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
    suspend fun textToSpeech(
      request: Service.TextToSpeechRequest,
      headers: Metadata = Metadata(),
    ): Service.TextToSpeechResponse = unaryRpc(
      channel,
      MediaServiceGrpc.getTextToSpeechMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the media.v1.MediaService service based on Kotlin coroutines.
   */
  abstract class MediaServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext,
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for media.v1.MediaService.GetUploadURL.
     *
     * @param request The request from the client.
     */
    open suspend fun getUploadURL(request: Service.GetUploadURLRequest):
        Service.GetUploadURLResponse = throw
        /**
         * This base behaviour fails the call with UNIMPLEMENTED and this description, which the
         * client receives as a StatusException. A server supports an RPC only by overriding the
         * matching method; any method it leaves alone keeps answering with this status. The same
         * pattern repeats for every RPC below.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.GetUploadURL is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.GetMotions.
     *
     * @param request The request from the client.
     */
    open suspend fun getMotions(request: Service.GetMotionsRequest):
        Service.GetMotionsResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.GetMotions is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.FindVideo.
     *
     * @param request The request from the client.
     */
    open suspend fun findVideo(request: Service.FindVideoRequest):
        Service.FindVideoResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.FindVideo is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.AddImage.
     *
     * @param request The request from the client.
     */
    open suspend fun addImage(request: Service.AddImageRequest): Service.AddImageResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.AddImage is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.FindImage.
     *
     * @param request The request from the client.
     */
    open suspend fun findImage(request: Service.FindImageRequest): Service.FindImageResponse =
        throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.FindImage is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.AddAudio.
     *
     * @param request The request from the client.
     */
    open suspend fun addAudio(request: Service.AddAudioRequest): Service.AddAudioResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.AddAudio is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.AddVideo.
     *
     * @param request The request from the client.
     */
    open suspend fun addVideo(request: Service.AddVideoRequest): Service.AddVideoResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.AddVideo is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.SwapImage.
     *
     * @param request The request from the client.
     */
    open suspend fun swapImage(request: Service.SwapImageRequest): Service.SwapImageResponse =
        throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.SwapImage is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.SwapVideo.
     *
     * @param request The request from the client.
     */
    open suspend fun swapVideo(request: Service.SwapVideoRequest): Service.SwapVideoResponse =
        throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.SwapVideo is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.GetSwapVideoStatus.
     *
     * @param request The request from the client.
     */
    open suspend fun getSwapVideoStatus(request: Service.GetSwapVideoStatusRequest):
        Service.GetSwapVideoStatusResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.GetSwapVideoStatus is unimplemented"))

    /**
     * Returns the response to an RPC for media.v1.MediaService.TextToSpeech.
     *
     * @param request The request from the client.
     */
    open suspend fun textToSpeech(request: Service.TextToSpeechRequest):
        Service.TextToSpeechResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method media.v1.MediaService.TextToSpeech is unimplemented"))

    /**
     * Each addMethod entry pairs a descriptor from MediaServiceGrpc with a member reference bound
     * to this instance, so a subclass override is what runs for that RPC.
     * ServerServiceDefinition.Builder.build() checks this list against the service descriptor and
     * throws if a method has no handler or is added twice. A new RPC in the service therefore
     * needs its own addMethod here, or bindService fails when the server starts. The function is
     * final so subclasses cannot drop or replace entries. Every handler runs in this.context, the
     * coroutine context given to the constructor, which is EmptyCoroutineContext unless the caller
     * passes one.
     */
    final override fun bindService(): ServerServiceDefinition =
        builder(getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getGetUploadURLMethod(),
      implementation = ::getUploadURL
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getGetMotionsMethod(),
      implementation = ::getMotions
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getFindVideoMethod(),
      implementation = ::findVideo
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getAddImageMethod(),
      implementation = ::addImage
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getFindImageMethod(),
      implementation = ::findImage
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getAddAudioMethod(),
      implementation = ::addAudio
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getAddVideoMethod(),
      implementation = ::addVideo
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getSwapImageMethod(),
      implementation = ::swapImage
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getSwapVideoMethod(),
      implementation = ::swapVideo
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getGetSwapVideoStatusMethod(),
      implementation = ::getSwapVideoStatus
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = MediaServiceGrpc.getTextToSpeechMethod(),
      implementation = ::textToSpeech
    )).build()
  }
}
