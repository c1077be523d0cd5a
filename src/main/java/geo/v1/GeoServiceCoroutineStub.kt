/*
 * Coroutine client stub for the geo service's GetLocale call over a gRPC channel. Through build,
 * the base class creates copies with changed call options. getLocale sends one request with the
 * given headers and suspends until the single response.
 */
package geo.v1

import io.grpc.CallOptions
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls

class GeoServiceCoroutineStub : AbstractCoroutineStub<GeoServiceCoroutineStub> {

  constructor(channel: Channel)
    : this(channel, CallOptions.DEFAULT)

  constructor(channel: Channel, callOptions: CallOptions)
    : super(channel, callOptions)

  public override fun build(channel: Channel, callOptions: CallOptions): GeoServiceCoroutineStub = GeoServiceCoroutineStub(channel, callOptions)

  public suspend fun getLocale(request: LocaleRequest, headers: Metadata): LocaleResponse {
    return ClientCalls.unaryRpc(
          channel, GeoServiceGrpc.getGetLocaleMethod(), request, callOptions, headers
      )
  }
}
