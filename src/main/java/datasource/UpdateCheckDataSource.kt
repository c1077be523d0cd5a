/*
 * Turns an app version into a VersionStatus with one unary gRPC call made under the current user's
 * id. The stub is built once per instance over the given channel. Each fetch suspends twice: first
 * until a user id is available, then until the reply arrives.
 */
package datasource

import app.data.rpc.ContinuationStreamObserver
import app.data.rpc.withUserId
import auth.UserIdProvider
import io.grpc.Channel
import kotlinx.coroutines.suspendCancellableCoroutine
import utils.v1.SupportedVersion
import utils.v1.UtilsServiceGrpc
import versionstatus.VersionStatus
import versionstatus.VersionStatusLevel

/**
 * Asks the backend (utils.v1 GetSupportedVersion) how it rates an app version.
 */
class UpdateCheckDataSource(
    private val userIdProvider: UserIdProvider,
    userData: Channel,
) {
    private val stub = UtilsServiceGrpc.newStub(userData)

    suspend fun fetchVersionStatus(appVersion: String): VersionStatus {
        val request = SupportedVersion.GetSupportedVersionRequest.newBuilder()
            .setVersion(appVersion)
            .build()
        // Suspends until the provider has a user id; the request then goes out on the stub that
        // withUserId returns for that id.
        val userStub = stub.withUserId(userIdProvider.awaitUserId())
        // Bridges the callback-style stub to the coroutine: the observer resumes this suspension
        // from the stub's callbacks.
        val response = suspendCancellableCoroutine<SupportedVersion.GetSupportedVersionResponse> {
            userStub.getSupportedVersion(request, ContinuationStreamObserver(it))
        }
        // Only the two update statuses are told apart. Any other value, including an unset or
        // unrecognised one, counts as Supported.
        val level = when (response.status) {
            SupportedVersion.VersionStatus.VERSION_STATUS_HARD_UPDATE -> VersionStatusLevel.Hard
            SupportedVersion.VersionStatus.VERSION_STATUS_SOFT_UPDATE -> VersionStatusLevel.Soft
            else -> VersionStatusLevel.Supported
        }
        return VersionStatus(level)
    }
}
