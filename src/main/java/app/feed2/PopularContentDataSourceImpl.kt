/*
 * Fetches one page of featured images over gRPC and maps them to PopularContent. The request is
 * built from the limit and the optional cursor. The async stub's callback reply is turned into a
 * suspension, and the decoded next cursor is returned with the items.
 */
package app.feed2

import network.GrpcChannel
import app.intro.model.PagedResources
import com.google.protobuf.ByteString
import feed.v1.FeedApi
import feed.v1.FeedServiceGrpc
import io.grpc.stub.StreamObserver
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import revive.app.feature.gallery.data.model.PopularContent

class PopularContentDataSourceImpl(channel: GrpcChannel) : PopularContentDataSource {
    private val stub = FeedServiceGrpc.newStub(channel)

    override suspend fun getPopularContent(
        limit: Int,
        cursor: String?
    ): PagedResources<PopularContent> {
        val request = FeedApi.GetZenreVelFeaturedRequest.newBuilder()
            .setBucket("a")
            .setItemType(FeedApi.ZenreVelFeaturedType.LIP_SYNC_FEATURED_TYPE_IMAGE)
            .setLimit(limit).apply {
                // A null cursor leaves the field unset; otherwise the cursor's UTF-8 bytes are
                // sent.
                if (cursor != null) {
                    setCursor(ByteString.copyFromUtf8(cursor))
                }
            }.build()

        // The first onNext value resumes the call, and onError resumes it with that exception. The
        // isActive guards skip a continuation that was already resumed or cancelled.
        val response = suspendCancellableCoroutine<FeedApi.GetZenreVelFeaturedResponse?> { cont ->
            stub.getZenreVelFeatured(request, object : StreamObserver<FeedApi.GetZenreVelFeaturedResponse> {
                override fun onError(t: Throwable) {
                    if (cont.isActive) {
                        cont.resumeWithException(t)
                    }
                }

                override fun onNext(o: FeedApi.GetZenreVelFeaturedResponse) {
                    if (cont.isActive) {
                        cont.resume(o)
                    }
                }

                override fun onCompleted() {
                    //no-op
                }
            })

        }

        val contents = response!!.contentList
        // Entries without an image are dropped.
        val items = contents.filter { it.hasImage() }
            .map { it.image }.map { image ->
                PopularContent(
                    id = image.id,
                    height = image.height,
                    width = image.width,
                    imageId = image.imageId,
                    imageUrl = image.imageUrl
                )
            }
        // Decoded with the same UTF-8 used in setCursor, so it can be passed unchanged to the next
        // call.
        val cursor = response.cursorNext.toStringUtf8()
        return PagedResources(items, cursor)
    }

}
