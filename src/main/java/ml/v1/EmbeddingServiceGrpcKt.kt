package ml.v1

import io.grpc.CallOptions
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
import ml.v1.EmbeddingServiceGrpc.getServiceDescriptor
import ml.v1.EmbeddingServiceOuterClass.GetFaceEmbeddingsRequest
import ml.v1.EmbeddingServiceOuterClass.GetFaceEmbeddingsResponse
import ml.v1.EmbeddingServiceOuterClass.GetFaceVersionsRequest
import ml.v1.EmbeddingServiceOuterClass.GetFaceVersionsResponse
import ml.v1.EmbeddingServiceOuterClass.GetImageBoundingBoxesRequest
import ml.v1.EmbeddingServiceOuterClass.GetImageBoundingBoxesResponse
import ml.v1.EmbeddingServiceOuterClass.RemoveFaceRequest
import ml.v1.EmbeddingServiceOuterClass.RemoveFaceResponse

/**
 * Coroutine-based client stub and server base for the ml.v1.EmbeddingService service.
 */
public object EmbeddingServiceGrpcKt {
  /**
   * This must equal the fully qualified service name in the service descriptor, and it prefixes
   * the method names in the UNIMPLEMENTED messages below.
   */
  public const val SERVICE_NAME: String = "ml.v1.EmbeddingService"

  @JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = EmbeddingServiceGrpc.getServiceDescriptor()

  /**
   * The stub and bindService fetch the same descriptor, so client and server agree on method name
   * and marshallers.
   */
  @JvmStatic
  public val getFaceEmbeddingsMethod: MethodDescriptor<EmbeddingServiceOuterClass.GetFaceEmbeddingsRequest,
      EmbeddingServiceOuterClass.GetFaceEmbeddingsResponse>
    get() = EmbeddingServiceGrpc.getGetFaceEmbeddingsMethod()

  /**
   * This delegates to EmbeddingServiceGrpc, like the other method descriptors.
   */
  @JvmStatic
  public val getFaceVersionsMethod: MethodDescriptor<EmbeddingServiceOuterClass.GetFaceVersionsRequest,
      EmbeddingServiceOuterClass.GetFaceVersionsResponse>
    get() = EmbeddingServiceGrpc.getGetFaceVersionsMethod()

  /**
   * This delegates to EmbeddingServiceGrpc, like the other method descriptors.
   */
  @JvmStatic
  public val getImageBoundingBoxesMethod: MethodDescriptor<EmbeddingServiceOuterClass.GetImageBoundingBoxesRequest,
      EmbeddingServiceOuterClass.GetImageBoundingBoxesResponse>
    get() = EmbeddingServiceGrpc.getGetImageBoundingBoxesMethod()

  /**
   * This delegates to EmbeddingServiceGrpc, like the other method descriptors.
   */
  @JvmStatic
  public val removeFaceMethod: MethodDescriptor<EmbeddingServiceOuterClass.RemoveFaceRequest,
      EmbeddingServiceOuterClass.RemoveFaceResponse>
    get() = EmbeddingServiceGrpc.getRemoveFaceMethod()

  /**
   * A stub for issuing RPCs to a(n) ml.v1.EmbeddingService service as suspending coroutines.
   */
  public class EmbeddingServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = CallOptions.DEFAULT
  ) : AbstractCoroutineStub<EmbeddingServiceCoroutineStub>(channel, callOptions) {
    // AbstractCoroutineStub calls this to make copies with changed call options, such as a
    // deadline. Returning the concrete type keeps chained option calls on this stub class.
    override fun build(channel: Channel, callOptions: CallOptions): EmbeddingServiceCoroutineStub =
        EmbeddingServiceCoroutineStub(channel, callOptions)

    /**
     * Executes this RPC and returns the single response from the server.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     */
    public suspend fun getFaceEmbeddings(request: GetFaceEmbeddingsRequest, headers: Metadata =
        Metadata()): GetFaceEmbeddingsResponse = unaryRpc(
      channel,
      EmbeddingServiceGrpc.getGetFaceEmbeddingsMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the single response from the server.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     */
    public suspend fun getFaceVersions(request: GetFaceVersionsRequest, headers: Metadata =
        Metadata()): GetFaceVersionsResponse = unaryRpc(
      channel,
      EmbeddingServiceGrpc.getGetFaceVersionsMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the single response from the server.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     */
    public suspend fun getImageBoundingBoxes(request: GetImageBoundingBoxesRequest, headers: Metadata
        = Metadata()): GetImageBoundingBoxesResponse = unaryRpc(
      channel,
      EmbeddingServiceGrpc.getGetImageBoundingBoxesMethod(),
      request,
      callOptions,
      headers
    )
    /**
     * Executes this RPC and returns the single response from the server.
     *
     * @param request The request message to send to the server.
     *
     * @param headers Metadata to attach to the request.
     */
    public suspend fun removeFace(request: RemoveFaceRequest, headers: Metadata = Metadata()):
        RemoveFaceResponse = unaryRpc(
      channel,
      EmbeddingServiceGrpc.getRemoveFaceMethod(),
      request,
      callOptions,
      headers
    )
  }

  /**
   * Skeletal implementation of the ml.v1.EmbeddingService service based on Kotlin coroutines.
   */
  public abstract class EmbeddingServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * Returns the response to an RPC for ml.v1.EmbeddingService.GetFaceEmbeddings.
     * By default it fails with a [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    public open suspend fun getFaceEmbeddings(request: GetFaceEmbeddingsRequest):
        GetFaceEmbeddingsResponse = throw
        /**
         * The client gets status code UNIMPLEMENTED with this text as its description. Overriding
         * the method replaces the throw.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ml.v1.EmbeddingService.GetFaceEmbeddings is unimplemented"))

    /**
     * Returns the response to an RPC for ml.v1.EmbeddingService.GetFaceVersions.
     * By default it fails with a [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    public open suspend fun getFaceVersions(request: GetFaceVersionsRequest):
        GetFaceVersionsResponse = throw
        /**
         * As above, the client sees UNIMPLEMENTED plus this description until a subclass overrides
         * the method.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ml.v1.EmbeddingService.GetFaceVersions is unimplemented"))

    /**
     * Returns the response to an RPC for ml.v1.EmbeddingService.GetImageBoundingBoxes.
     * By default it fails with a [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    public open suspend fun getImageBoundingBoxes(request: GetImageBoundingBoxesRequest):
        GetImageBoundingBoxesResponse = throw
        /**
         * As above, the client sees UNIMPLEMENTED plus this description until a subclass overrides
         * the method.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ml.v1.EmbeddingService.GetImageBoundingBoxes is unimplemented"))

    /**
     * Returns the response to an RPC for ml.v1.EmbeddingService.RemoveFace.
     * By default it fails with a [StatusException] carrying `UNIMPLEMENTED`.
     *
     * @param request The request from the client.
     */
    public open suspend fun removeFace(request: RemoveFaceRequest): RemoveFaceResponse = throw
        /**
         * As above, the client sees UNIMPLEMENTED plus this description until a subclass overrides
         * the method.
         */
        StatusException(UNIMPLEMENTED.withDescription("Method ml.v1.EmbeddingService.RemoveFace is unimplemented"))

    /**
     * This is final, so subclasses override the four suspend methods, never the binding. Each
     * method reference dispatches to the subclass override, so a method left alone still answers
     * UNIMPLEMENTED instead of being unbound. The descriptors come from the same class as the
     * service descriptor, and build() rejects a method set that differs from it, so dropping or
     * adding an addMethod here fails at bind time. Every call runs in this.context, the context
     * given to the constructor.
     */
    final override fun bindService(): ServerServiceDefinition =
        builder(getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = EmbeddingServiceGrpc.getGetFaceEmbeddingsMethod(),
      implementation = ::getFaceEmbeddings
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = EmbeddingServiceGrpc.getGetFaceVersionsMethod(),
      implementation = ::getFaceVersions
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = EmbeddingServiceGrpc.getGetImageBoundingBoxesMethod(),
      implementation = ::getImageBoundingBoxes
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = EmbeddingServiceGrpc.getRemoveFaceMethod(),
      implementation = ::removeFace
    )).build()
  }
}
