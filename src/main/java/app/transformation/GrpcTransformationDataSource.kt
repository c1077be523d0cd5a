/*
 * Asks a remote transformation service over gRPC to merge two video links and returns the result
 * link as a Uri. Each call builds the request, attaches fresh auth headers to the stub and only
 * then makes the call.
 */
package app.transformation

import android.net.Uri
import auth.Authenticator
import app.galberio.TransformationServiceStub
import app.galberio.VideoLinksRequest
import model.MergeResult
import network.GrpcChannel
import io.grpc.Metadata
import app.data.rpc.withMetadata

class GrpcTransformationDataSource(
    channel: GrpcChannel,
    val authenticator: Authenticator
) : TransformationDataSource {

    val stub = TransformationServiceStub(channel)

    suspend fun mergeVideo(mainUrl: String, secondUrl: String, addWatermark: Boolean): MergeResult {
        val request = VideoLinksRequest.newBuilder().apply {
            setHasWatermark(addWatermark)
            setFirstVideoUrl(mainUrl)
            setSecondVideoUrl(secondUrl)
        }.build()
        // Headers are rebuilt from the authenticator on every call, so a refreshed credential
        // applies without recreating the stub.
        val authStub = stub.withMetadata(authenticator.getAuth().buildHeaders())
        val response = authStub.mergeVideos(request, Metadata())
        // Uri.parse does not validate its input, so an empty or malformed videoUrl still produces
        // a Uri.
        return MergeResult(
            mergedVideoUrl = Uri.parse(response.videoUrl)
        )
    }
}
