package data.auth.publickey

import network.GrpcChannel
import kotlinx.coroutines.suspendCancellableCoroutine
import app.data.rpc.ContinuationStreamObserver
import security.v1.SecurityServiceGrpc
import security.v1.Service

class GetPublicKeyGrpcDataSource(
    private val channel: GrpcChannel
) : PublicKeyDataSource {
    override suspend fun getPublicKey(): String {
        val request = Service.GetPublicKeyRequest.newBuilder().build()

        // Suspends until the stream observer resumes the continuation with the response or an
        // error.
        val response = suspendCancellableCoroutine<Service.GetPublicKeyResponse> { continuation ->
            SecurityServiceGrpc.newStub(channel).getPublicKey(request, ContinuationStreamObserver(continuation))
        }

        // After drop(1), the last two lines are dropped and the rest joined without separators; two or
        // fewer lines give an empty string.
        return response.publicKey
            .toStringUtf8()
            .split('\n')
            .drop(1)
            .dropLast(2)
            .joinToString("")
    }
}
