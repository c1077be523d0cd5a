package app.data.rpc

import grpc.Headers2
import io.grpc.stub.AbstractStub
import io.grpc.stub.h_2

/**
 * withInterceptors returns a new stub, so the receiver stays without this metadata.
 */
fun <S : AbstractStub<S>> AbstractStub<S>.withMetadata(metadata: Headers2): S =
    this.withInterceptors(h_2(metadata))

fun <S : AbstractStub<S>> AbstractStub<S>.withUserId(userId: String): S =
  this.withMetadata(Headers2().apply {
    put(Headers2.Key.of("User-Id", Headers2.userIdKey), userId)
  })
