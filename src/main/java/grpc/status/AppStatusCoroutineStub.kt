/*
 * Issues the CheckAppStatus unary RPC as a suspending call. The stub carries a channel and call
 * options, and the base class uses build to make copies with changed options.
 */
package grpc.status

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc

/**
 * A stub for issuing RPCs to a(n) app_status.v1.AppStatusService service as suspending coroutines.
 */
class AppStatusCoroutineStub @JvmOverloads constructor(
  channel: Channel,
  callOptions: CallOptions = CallOptions.DEFAULT,
) : AbstractCoroutineStub<AppStatusCoroutineStub>(channel, callOptions) {
  /**
   * The AbstractCoroutineStub base calls this when options change, such as withDeadline, so
   * derived stubs keep this concrete type.
   */
  override fun build(channel: Channel, callOptions: CallOptions): AppStatusCoroutineStub =
      AppStatusCoroutineStub(channel, callOptions)

  /**
   * Suspends until the single response arrives and sends the headers as request metadata; a failed
   * call surfaces as an exception.
   */
  suspend fun checkAppStatus(request: CheckAppStatusRequest, headers: Metadata): CheckAppStatusResponse =
      unaryRpc(
        channel,
        AppStatusServiceGrpc.getCheckAppStatusMethod(),
        request,
        callOptions,
        headers
      )
}
