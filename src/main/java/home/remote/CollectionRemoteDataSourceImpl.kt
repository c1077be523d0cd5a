/*
 * Fetches layout data from the gRPC LayoutService and maps the protobuf replies into app models.
 * Each method builds a request, makes a fresh async stub on the shared channel, and suspends in
 * suspendCancellableCoroutine until the matching StreamObserver callback resumes it with the
 * single reply or an error. Intro categories become id and title models, main-layout sections
 * become LayoutCollections with item-less collections dropped, and a single collection page
 * becomes a LayoutCollection carrying its paging cursor.
 */
package home.remote

import app.intro.model.IntroCollectionRemoteModel
import app.intro.model.IntroCollectionsResponse
import app.intro.model.LayoutCollection
import app.intro.model.PagedResources
import feed.v2.Layout.GetIntroCategoriesRequest
import feed.v2.Layout.GetIntroCategoriesResponse
import feed.v2.Layout.GetLayoutCollectionRequest
import feed.v2.Layout.GetLayoutCollectionResponse
import feed.v2.Layout.GetMainLayoutRequest
import feed.v2.Layout.GetMainLayoutResponse
import feed.v2.LayoutServiceGrpc
import kotlinx.coroutines.suspendCancellableCoroutine
import mapper.toAudience
import mapper.toCollectionItem
import network.GrpcChannel

class CollectionRemoteDataSourceImpl(
    private val channel: GrpcChannel,
) : CollectionRemoteDataSource {

    override suspend fun getIntroCollections(): IntroCollectionsResponse {
        val stub = LayoutServiceGrpc.newStub(channel)
        val request = GetIntroCategoriesRequest.newBuilder()
            .build()

        // The callback resumes on the first onNext; an error from onError is thrown from this
        // suspend call, so the caller sees the gRPC failure as an exception.
        val response = suspendCancellableCoroutine<GetIntroCategoriesResponse> { cont ->
            stub.getIntroCategories(request, IntroCategoriesCallback(cont))
        }

        // Each category becomes one model in server order, with its id widened to Long.
        val collections = response.categoriesList.map { category ->
            IntroCollectionRemoteModel(
                id = category.id.toLong(),
                title = category.title,
            )
        }

        return IntroCollectionsResponse(collections)
    }

    override suspend fun getMainLayout2(bucket: String, skipIpContent: Boolean): List<LayoutCollection> {
        val request = GetMainLayoutRequest.newBuilder()
            .setBucket(bucket)
            .setSkipIpContent(skipIpContent)
            .build()
        // Builds the callback first, then starts the call with it, so the same continuation is
        // resumed when the reply arrives.
        val response = suspendCancellableCoroutine<GetMainLayoutResponse> { cont ->
            MainLayoutCallback(cont).also { callback ->
                LayoutServiceGrpc.newStub(channel).getMainLayout(request, callback)
            }
        }
        // mapNotNull lets a section be skipped by returning null while the order of the remaining
        // sections is kept.
        return response.sectionsList.mapNotNull { section ->
            val audience = section.audience.toAudience()
            val collection = section.collection
            // A collection with no raw items yields no LayoutCollection: three sections with an
            // empty middle one give two results.
            if (collection.itemsList.isEmpty()) return@mapNotNull null

            // Items that toCollectionItem maps to null are dropped, so content can be shorter than
            // itemsList. A collection whose items all map to null still appears with empty
            // content, because the check above looks only at the raw list.
            val items = collection.itemsList.mapNotNull { item ->
                item.toCollectionItem(collection.id)
            }

            // The cursor bytes are decoded as UTF-8 and stored both in PagedResources and at the
            // top level; here an empty cursor stays an empty string.
            LayoutCollection(
                id = collection.id,
                title = collection.title,
                items = PagedResources(
                    content = items,
                    cursor = collection.cursor.toStringUtf8(),
                ),
                audience = audience,
                withSeeAll = collection.withSeeAll,
                cursor = collection.cursor.toStringUtf8(),
            )
        }
    }

    override suspend fun getLayoutCollection(
        collectionId: Long,
        limit: Int,
        cursor: String?,
        skipIpContent: Boolean
    ): LayoutCollection {
        // The cursor is set only when one is given, so a null cursor leaves the request field at
        // its protobuf default of empty bytes.
        val request = GetLayoutCollectionRequest.newBuilder().apply {
            if (cursor != null) setCursor(com.google.protobuf.ByteString.copyFromUtf8(cursor))
        }
            .setId(collectionId)
            .setLimit(limit)
            .setSkipIpContent(skipIpContent)
            .build()
        val response = suspendCancellableCoroutine<GetLayoutCollectionResponse> { cont ->
            LayoutCollectionCallback(cont).also { callback ->
                LayoutServiceGrpc.newStub(channel).getLayoutCollection(request, callback)
            }
        }

        // Each item gets the requested collectionId, and items that map to null are dropped.
        val items = response.itemsList.mapNotNull { item ->
            item.toCollectionItem(collectionId)
        }

        // The id comes from the argument, not the reply, and withSeeAll is always true for a
        // single-collection page.
        return LayoutCollection(
            id = collectionId,
            title = response.title,
            items = PagedResources(
                content = items,
                cursor = response.cursor.toStringUtf8(),
            ),
            audience = response.audienceType.toAudience(),
            withSeeAll = true,
            cursor = response.cursor.toStringUtf8().takeIf { it.isNotEmpty() },
        )
    }
}
