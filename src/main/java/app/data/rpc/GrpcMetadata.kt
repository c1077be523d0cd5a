/*
 * Adds gRPC request headers: each helper returns a new stub whose calls send the given metadata.
 */
package app.data.rpc

import io.grpc.Metadata
import io.grpc.stub.AbstractStub
import io.grpc.stub.MetadataUtils

fun <S : AbstractStub<S>> AbstractStub<S>.withMetadata(metadata: Metadata): S =
    this.withInterceptors(MetadataUtils.newAttachHeadersInterceptor(metadata))

fun <S : AbstractStub<S>> AbstractStub<S>.withUserId(userId: String): S =
  this.withMetadata(Metadata().apply {
    // The ASCII marshaller expects userId to hold only printable ASCII characters.
    put(Metadata.Key.of("User-Id", Metadata.ASCII_STRING_MARSHALLER), userId)
  })
