/*
 * Adapts the gRPC service profile.v1.ProfileService to Kotlin coroutines, with a client stub and a
 * server base class that both depend on the method descriptors from ProfileServiceGrpc. On the
 * client side, each suspend function on ProfileServiceCoroutineStub performs one unary call over
 * the stub's channel, using the stub's call options and the headers given for that call. On the
 * server side, ProfileServiceCoroutineImplBase declares one overridable suspend handler per RPC.
 * Each handler fails with UNIMPLEMENTED until a subclass overrides it. bindService registers all
 * seven handlers against the service descriptor, and the server runs them in the coroutine context
 * given to the constructor.
 */
package profile.v1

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
import profile.v1.Service.CreateConsentsRequest
import profile.v1.Service.CreateConsentsResponse
import profile.v1.Service.GetConsentsRequest
import profile.v1.Service.GetConsentsResponse
import profile.v1.Service.GetPersonalProfileRequest
import profile.v1.Service.GetPersonalProfileResponse
import profile.v1.Service.GetStatusRequest
import profile.v1.Service.GetStatusResponse
import profile.v1.Service.RemovePersonalDataRequest
import profile.v1.Service.RemovePersonalDataResponse
import profile.v1.Service.RestoreSubscriptionRequest
import profile.v1.Service.RestoreSubscriptionResponse
import profile.v1.Service.UpdatePersonalProfileRequest
import profile.v1.Service.UpdatePersonalProfileResponse

/**
 * Holder for Kotlin coroutine-based client and server APIs for profile.v1.ProfileService.
 */
public object ProfileServiceGrpcKt {
  /**
   * This fully qualified name also appears inside every UNIMPLEMENTED description raised by the
   * server base below.
   */
  public const val SERVICE_NAME: String = "profile.v1.ProfileService"

  @JvmStatic
  public val serviceDescriptor: ServiceDescriptor
    get() = ProfileServiceGrpc.getServiceDescriptor()

  /**
   * The stub and the server base below do not read these properties; they call the same
   * ProfileServiceGrpc getters directly.
   */
  public val createConsentsMethod: MethodDescriptor<CreateConsentsRequest, CreateConsentsResponse>
    @JvmStatic get() = ProfileServiceGrpc.getCreateConsentsMethod()

  public val getConsentsMethod: MethodDescriptor<GetConsentsRequest, GetConsentsResponse>
    @JvmStatic get() = ProfileServiceGrpc.getGetConsentsMethod()

  public val getPersonalProfileMethod: MethodDescriptor<GetPersonalProfileRequest, GetPersonalProfileResponse>
    @JvmStatic get() = ProfileServiceGrpc.getGetPersonalProfileMethod()

  public val getStatusMethod: MethodDescriptor<GetStatusRequest, GetStatusResponse>
    @JvmStatic get() = ProfileServiceGrpc.getGetStatusMethod()

  public val removePersonalDataMethod: MethodDescriptor<RemovePersonalDataRequest, RemovePersonalDataResponse>
    @JvmStatic get() = ProfileServiceGrpc.getRemovePersonalDataMethod()

  public val restoreSubscriptionMethod: MethodDescriptor<RestoreSubscriptionRequest, RestoreSubscriptionResponse>
    @JvmStatic get() = ProfileServiceGrpc.getRestoreSubscriptionMethod()

  public val updatePersonalProfileMethod:
  MethodDescriptor<UpdatePersonalProfileRequest, UpdatePersonalProfileResponse>
    @JvmStatic get() = ProfileServiceGrpc.getUpdatePersonalProfileMethod()

  /**
   * The stub holds its channel and call options. Derived stubs, for example ones with a deadline
   * or extra options, are built through build, which leaves this instance unchanged.
   */
  public class ProfileServiceCoroutineStub @JvmOverloads constructor(
    channel: Channel,
    callOptions: CallOptions = DEFAULT
  ) : AbstractCoroutineStub<ProfileServiceCoroutineStub>(channel, callOptions) {
    // The call suspends until the server returns its single response. A non-OK status surfaces as
    // a StatusException. Because Kotlin evaluates default arguments on each call, every call that
    // omits headers sends a fresh, empty Metadata.
    public suspend fun createConsents(request: CreateConsentsRequest, headers: Metadata = Metadata()):
        CreateConsentsResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getCreateConsentsMethod(),
      request,
      callOptions,
      headers
    )
    public suspend fun getConsents(request: GetConsentsRequest, headers: Metadata = Metadata()):
        GetConsentsResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getGetConsentsMethod(),
      request,
      callOptions,
      headers
    )
    // This behaves like createConsents; only the message types and the method descriptor differ.
    public suspend fun getPersonalProfile(request: GetPersonalProfileRequest, headers: Metadata =
        Metadata()): GetPersonalProfileResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getGetPersonalProfileMethod(),
      request,
      callOptions,
      headers
    )
    public suspend fun getStatus(request: GetStatusRequest, headers: Metadata = Metadata()):
        GetStatusResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getGetStatusMethod(),
      request,
      callOptions,
      headers
    )
    // This follows the same unary pattern. Any caller-supplied headers go out with this call only
    // and do not persist on the stub.
    public suspend fun removePersonalData(request: RemovePersonalDataRequest, headers: Metadata =
        Metadata()): RemovePersonalDataResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getRemovePersonalDataMethod(),
      request,
      callOptions,
      headers
    )
    public suspend fun restoreSubscription(request: RestoreSubscriptionRequest, headers: Metadata =
        Metadata()): RestoreSubscriptionResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getRestoreSubscriptionMethod(),
      request,
      callOptions,
      headers
    )
    // This follows the same unary pattern as the other stub methods.
    public suspend fun updatePersonalProfile(request: UpdatePersonalProfileRequest, headers: Metadata
        = Metadata()): UpdatePersonalProfileResponse = unaryRpc(
      channel,
      ProfileServiceGrpc.getUpdatePersonalProfileMethod(),
      request,
      callOptions,
      headers
    )
    // AbstractCoroutineStub calls this to produce a copy with new options, so it must return this
    // same stub type built from the given channel and options.
    override fun build(channel: Channel, callOptions: CallOptions): ProfileServiceCoroutineStub =
        ProfileServiceCoroutineStub(channel, callOptions)
  }

  /**
   * The context passed here becomes this.context. bindService hands that context to each method
   * definition, so every handler runs within it. The default EmptyCoroutineContext adds nothing.
   */
  public abstract class ProfileServiceCoroutineImplBase(
    coroutineContext: CoroutineContext = EmptyCoroutineContext
  ) : AbstractCoroutineServerImpl(coroutineContext) {
    /**
     * If a subclass does not override this, the call ends with status UNIMPLEMENTED and the
     * description below, instead of a generic failure.
     */
    public open suspend fun createConsents(request: CreateConsentsRequest): CreateConsentsResponse =
        throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.CreateConsents is unimplemented"))
    public open suspend fun getConsents(request: GetConsentsRequest): GetConsentsResponse =
        throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.GetConsents is unimplemented"))
    public open suspend fun getPersonalProfile(request: GetPersonalProfileRequest):
        GetPersonalProfileResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.GetPersonalProfile is unimplemented"))
    /**
     * Like every other default handler, this throws rather than returns, so an empty response is
     * never sent.
     */
    public open suspend fun getStatus(request: GetStatusRequest): GetStatusResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.GetStatus is unimplemented"))
    public open suspend fun removePersonalData(request: RemovePersonalDataRequest):
        RemovePersonalDataResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.RemovePersonalData is unimplemented"))
    /**
     * Subclasses override only the RPCs they support; the others keep this UNIMPLEMENTED
     * behaviour.
     */
    public open suspend fun restoreSubscription(request: RestoreSubscriptionRequest):
        RestoreSubscriptionResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.RestoreSubscription is unimplemented"))
    public open suspend fun updatePersonalProfile(request: UpdatePersonalProfileRequest):
        UpdatePersonalProfileResponse = throw
        StatusException(UNIMPLEMENTED.withDescription("Method profile.v1.ProfileService.UpdatePersonalProfile is unimplemented"))
    /**
     * Because this is final, subclasses cannot change the registration. The seven handlers are
     * registered through bound references, so overrides in a subclass are the ones actually
     * invoked. Each RPC is registered once, which ServerServiceDefinition's builder requires. The
     * resulting definition is what a gRPC server adds in order to expose this service.
     */
    final override fun bindService(): ServerServiceDefinition = builder(ProfileServiceGrpc.getServiceDescriptor())
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getGetPersonalProfileMethod(),
      implementation = ::getPersonalProfile
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getUpdatePersonalProfileMethod(),
      implementation = ::updatePersonalProfile
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getRemovePersonalDataMethod(),
      implementation = ::removePersonalData
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getGetStatusMethod(),
      implementation = ::getStatus
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getGetConsentsMethod(),
      implementation = ::getConsents
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getCreateConsentsMethod(),
      implementation = ::createConsents
    ))
      .addMethod(unaryServerMethodDefinition(
      context = this.context,
      descriptor = ProfileServiceGrpc.getRestoreSubscriptionMethod(),
      implementation = ::restoreSubscription
    )).build()
  }
}
