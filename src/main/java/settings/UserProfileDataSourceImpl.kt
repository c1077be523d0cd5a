/*
 * Asks the profile gRPC service to remove the user's personal data, using freshly fetched auth
 * headers. It wraps the callback-style stub in a suspend call that returns once the server answers
 * or fails.
 */
package settings

import auth.Authenticator
import io.grpc.stub.StreamObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import network.GrpcChannel
import profile.v1.ProfileServiceGrpc
import profile.v1.Service
import app.data.rpc.withMetadata
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class UserProfileDataSourceImpl(
    private val channel: GrpcChannel,
    private val authenticator: Authenticator
) : ProfileDataSource {

    override suspend fun removeUserData(): Unit {
        // A new auth is requested on every call, and its headers are attached to the stub as call
        // metadata.
        val newAuth = authenticator.getNewAuth()
        val auth = newAuth.auth.buildHeaders()
        val stub = ProfileServiceGrpc.newStub(channel)
        val authStub = stub.withMetadata(auth)
        // Suspends until the gRPC callback delivers a response or an error.
        suspendCancellableCoroutine<Service.RemovePersonalDataResponse> { continuation ->
            authStub.removePersonalData(
                Service.RemovePersonalDataRequest.newBuilder().build(),
                object : StreamObserver<Service.RemovePersonalDataResponse> {
                    override fun onNext(value: Service.RemovePersonalDataResponse) {
                        // The isActive check skips resuming if the coroutine was already cancelled
                        // or already given a result.
                        if (continuation.isActive) {
                            continuation.resume(value)
                        }
                    }

                    // The server's error is rethrown to whoever called removeUserData.
                    override fun onError(t: Throwable) {
                        if (continuation.isActive) {
                            continuation.resumeWithException(t)
                        }
                    }

                    // Nothing to do here: onNext has already resumed the caller with the response,
                    // and removeUserData discards that value.
                    override fun onCompleted() {}
                }
            )
        }
    }
}
