/*
 * Fetches face bounding boxes for one image over gRPC and maps them to ImageFace values. The
 * stub's asynchronous call is wrapped in suspendCancellableCoroutine and handed a
 * ContinuationStreamObserver built on the continuation.
 */
package app.embedding

import app.data.rpc.ContinuationStreamObserver
import app.data.rpc.toCornerPoints
import network.GrpcChannel
import kotlinx.coroutines.suspendCancellableCoroutine
import ml.v1.EmbeddingServiceGrpc
import ml.v1.EmbeddingServiceOuterClass
import video.reface.app.data.media.model.ImageFace

class EmbeddingGrpcDataSource(channel: GrpcChannel) : EmbeddingDataSource {
    private val stub = EmbeddingServiceGrpc.newStub(channel)

    override suspend fun getImageBBox(imageId: String): List<ImageFace> {
        val request = EmbeddingServiceOuterClass.GetImageBoundingBoxesRequest.newBuilder()
            .setImageId(imageId)
            .build()
        val response = suspendCancellableCoroutine<EmbeddingServiceOuterClass.GetImageBoundingBoxesResponse> {
            stub.getImageBoundingBoxes(
                request,
                ContinuationStreamObserver(it)
            )
        }
        return response.personsList.map {
            // Each person's id and its converted corner points are kept, with a constant 1.0 as
            // the third argument, and an empty personsList yields an empty list.
            ImageFace(it.id, it.boundingBox.toCornerPoints(), 1.0)
        }
    }
}
