/*
 * Carries out the search operations over gRPC on the given channel. Each call builds a fresh stub
 * and request, then suspends until the ContinuationStreamObserver passed to the stub resumes the
 * continuation. The protobuf reply is then mapped into the interface's return types. No state is
 * kept between calls apart from the channel.
 */
package search.datasource

import app.data.rpc.ContinuationStreamObserver
import kotlinx.coroutines.suspendCancellableCoroutine
import media.v1.Models
import network.GrpcChannel
import response.ListResponse
import response.TrendingSearch
import search.v1.SearchServiceGrpc
import search.v1.Service

class SearchGrpcDataSource(private val channel: GrpcChannel) : SearchDataSource {

    override suspend fun getTrendingSearches(): List<TrendingSearch> {
        val stub = SearchServiceGrpc.newStub(channel)
        // Trending tags are requested with the withTenor flag turned off.
        val req = Service.GetTrendingTagsRequest.newBuilder()
            .setWithTenor(false)
            .build()
        val response = suspendCancellableCoroutine<Service.GetTrendingTagsResponse> { continuation ->
            stub.getTrendingTags(req, ContinuationStreamObserver(continuation))
        }
        // Each tag is wrapped one-to-one in a TrendingSearch, so order and count follow the
        // response.
        return response.tagsList.map { TrendingSearch(it) }
    }

    override suspend fun searchMotions(
        q: String,
        cursor: String?,
        advancedFilter: Boolean,
        isPro: Boolean,
        count: Int,
        fallback: Boolean
    ): ListResponse<Models.Motion> {
        val stub = SearchServiceGrpc.newStub(channel)
        val reqBuilder = Service.GetMotionsRequest.newBuilder()
            .setTag(q)
            .setLimit(count)
            .setAdvancedFilter(advancedFilter)
            .setSkipIpContent(fallback)
            .setIsPro(isPro)
        // Protobuf setters reject null, so the cursor is set only when present; otherwise the
        // field keeps its default.
        if (cursor != null) {
            reqBuilder.setCursor(cursor)
        }
        val req = reqBuilder.build()
        val response = suspendCancellableCoroutine<Service.GetMotionsResponse> { continuation ->
            stub.getMotions(req, ContinuationStreamObserver(continuation))
        }
        val items = response.itemsList
        // The first value is the size of this page; the response cursor is passed on for the next
        // request.
        return ListResponse(items.size, items, response.cursor)
    }

    override suspend fun searchSuggest(q: String): List<String> {
        val stub = SearchServiceGrpc.newStub(channel)
        // Suggestions are requested as tag searches, with a fixed experiment label and the Tenor
        // flag off.
        val req = Service.GetSuggestionsRequest.newBuilder()
            .setQuery(q)
            .setExperiment("grpc")
            .setWithTenor(false)
            .setSearchType(Service.SearchType.SEARCH_TYPE_TAG)
            .build()
        val response = suspendCancellableCoroutine<Service.GetSuggestionsResponse> { continuation ->
            stub.getSuggestions(req, ContinuationStreamObserver(continuation))
        }
        // Suggestions are returned in the order the response lists them, without filtering.
        return response.suggestionsList
    }
}
