package datasource

import auth.UserIdProvider
import network.GrpcChannel
import utils.v1.SupportedVersion
import utils.v1.UtilsServiceGrpcKt
import versionstatus.VersionStatus
import versionstatus.VersionStatusLevel

/**
 * Asks the backend (`utils.v1` GetSupportedVersion) whether an app version is still supported.
 */
class UpdateCheckDataSource(
    private val userIdProvider: UserIdProvider,
    private val userData: GrpcChannel,
) {
    suspend fun fetchVersionStatus(appVersion: String): VersionStatus {
        val request = SupportedVersion.GetSupportedVersionRequest.newBuilder().setVersion(appVersion).build()
        val response = UtilsServiceGrpcKt.UtilsServiceCoroutineStub(userData).getSupportedVersion(request)
        val level = when (response.status) {
            SupportedVersion.VersionStatus.VERSION_STATUS_SUPPORTED -> VersionStatusLevel.Supported
            SupportedVersion.VersionStatus.VERSION_STATUS_SOFT_UPDATE -> VersionStatusLevel.Soft
            SupportedVersion.VersionStatus.VERSION_STATUS_HARD_UPDATE -> VersionStatusLevel.Hard
            else -> VersionStatusLevel.Unspecified
        }
        return VersionStatus(level)
    }
}
