// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import search.v1.SearchServiceGrpc
import search.v1.Service
import feed.v1.Models as FeedV1Models

/** `search.v1` SearchService: a real text search over the catalogue ([CatalogueSearch]). */
fun BackendServer.searchService(registry: BackendServer.Registry) {
    registry.unary(SearchServiceGrpc.getGetMotionsMethod()) { request ->
        val found = search.motions(request.tag, includePro = true, skipIpContent = request.skipIpContent)
        val page = found.page(if (request.hasCursor()) request.cursor else null, request.limit)
        Service.GetMotionsResponse.newBuilder()
            .addAllItems(page.items.map { motionProto(it) })
            .setCursor(page.next)
            .build()
    }
    registry.unary(SearchServiceGrpc.getGetSuggestionsMethod()) { request ->
        Service.GetSuggestionsResponse.newBuilder().addAllSuggestions(search.suggestions(request.query)).build()
    }
    registry.unary(SearchServiceGrpc.getGetTrendingTagsMethod()) {
        Service.GetTrendingTagsResponse.newBuilder().addAllTags(search.trendingTags()).build()
    }
    registry.unary(SearchServiceGrpc.getGetCategoryCoversMethod()) { request ->
        // A category's cover: the cover that opens it, else the preview of its first motion.
        Service.GetCategoryCoversResponse.newBuilder()
            .addAllCovers(
                request.categoryIdsList.mapNotNull { id ->
                    val collection = catalogue.collection(id) ?: return@mapNotNull null
                    val preview = catalogue.covers.firstOrNull { it.collection == id }?.preview
                        ?: catalogue.motionsOf(collection).firstOrNull()?.preview
                        ?: return@mapNotNull null
                    FeedV1Models.Image.newBuilder()
                        .setId(id.toInt())
                        .setImageId("cover-$id")
                        .setImageUrl(media.mediaUrl(preview))
                        .build()
                }
            )
            .build()
    }
}
