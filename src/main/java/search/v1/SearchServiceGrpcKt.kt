package search.v1

import io.grpc.StatusException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import search.v1.Service.GetCategoryCoversRequest
import search.v1.Service.GetCategoryCoversResponse
import search.v1.Service.GetGifsRequest
import search.v1.Service.GetGifsResponse
import search.v1.Service.GetImagesRequest
import search.v1.Service.GetImagesResponse
import search.v1.Service.GetMotionsRequest
import search.v1.Service.GetMotionsResponse
import search.v1.Service.GetSuggestionsRequest
import search.v1.Service.GetSuggestionsResponse
import search.v1.Service.GetTemplatesRequest
import search.v1.Service.GetTemplatesResponse
import search.v1.Service.GetTopTabContentRequest
import search.v1.Service.GetTopTabContentResponse
import search.v1.Service.GetTrendingTagsRequest
import search.v1.Service.GetTrendingTagsResponse
import search.v1.Service.GetVideosRequest
import search.v1.Service.GetVideosResponse
import io.grpc.CallOptions
import io.grpc.CallOptions.DEFAULT
import io.grpc.Channel
import io.grpc.Metadata
import io.grpc.MethodDescriptor
import io.grpc.ServerServiceDefinition
import io.grpc.ServiceDescriptor
import io.grpc.Status.UNIMPLEMENTED
import io.grpc.kotlin.AbstractCoroutineServerImpl
import io.grpc.kotlin.AbstractCoroutineStub
import io.grpc.kotlin.ClientCalls.unaryRpc
import io.grpc.kotlin.ServerCalls.unaryServerMethodDefinition

public object SearchServiceGrpcKt {
    /**
     * This name has to stay equal to the service part of the method names in the UNIMPLEMENTED
     * messages below. The descriptors themselves come from SearchServiceGrpc, not from this
     * constant, so changing it alone does not rename the service.
     */
    public const val SERVICE_NAME: String = "search.v1.SearchService"

    @JvmStatic
    public val serviceDescriptor: ServiceDescriptor
        get() = SearchServiceGrpc.getServiceDescriptor()

    /**
     * Each method descriptor getter delegates to SearchServiceGrpc on every access and keeps no
     * copy in this object. The stub and bindService call SearchServiceGrpc directly rather than
     * going through these properties. Changing a getter here therefore does not change which
     * descriptor is used for calls or binding.
     */
    public val getSuggestionsMethod: MethodDescriptor<GetSuggestionsRequest, GetSuggestionsResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetSuggestionsMethod()

    public val getTrendingTagsMethod: MethodDescriptor<GetTrendingTagsRequest, GetTrendingTagsResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetTrendingTagsMethod()

    public val getGifsMethod: MethodDescriptor<GetGifsRequest, GetGifsResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetGifsMethod()

    public val getImagesMethod: MethodDescriptor<GetImagesRequest, GetImagesResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetImagesMethod()

    public val getVideosMethod: MethodDescriptor<GetVideosRequest, GetVideosResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetVideosMethod()

    public val getMotionsMethod: MethodDescriptor<GetMotionsRequest, GetMotionsResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetMotionsMethod()

    public val getTopTabContentMethod: MethodDescriptor<GetTopTabContentRequest, GetTopTabContentResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetTopTabContentMethod()

    public val getTemplatesMethod: MethodDescriptor<GetTemplatesRequest, GetTemplatesResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetTemplatesMethod()

    public val getCategoryCoversMethod: MethodDescriptor<GetCategoryCoversRequest, GetCategoryCoversResponse>
        @JvmStatic
        get() = SearchServiceGrpc.getGetCategoryCoversMethod()

    /**
     * A stub for issuing RPCs to a(n) search.v1.SearchService service as suspending coroutines.
     */
    public class SearchServiceCoroutineStub @JvmOverloads constructor(
        channel: Channel,
        callOptions: CallOptions = DEFAULT,
    ) : AbstractCoroutineStub<SearchServiceCoroutineStub>(channel, callOptions) {
        // The base stub's type parameter is this class, so build must return a new
        // SearchServiceCoroutineStub for the given channel and options. The current instance keeps
        // its own channel and options, so a stub with different options is a separate object.
        override fun build(channel: Channel, callOptions: CallOptions): SearchServiceCoroutineStub =
            SearchServiceCoroutineStub(channel, callOptions)

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getSuggestions(request: GetSuggestionsRequest, headers: Metadata = Metadata()): GetSuggestionsResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetSuggestionsMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getTrendingTags(request: GetTrendingTagsRequest, headers: Metadata = Metadata()): GetTrendingTagsResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetTrendingTagsMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getGifs(request: GetGifsRequest, headers: Metadata = Metadata()): GetGifsResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetGifsMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getImages(request: GetImagesRequest, headers: Metadata = Metadata()): GetImagesResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetImagesMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getVideos(request: GetVideosRequest, headers: Metadata = Metadata()): GetVideosResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetVideosMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getMotions(request: GetMotionsRequest, headers: Metadata = Metadata()): GetMotionsResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetMotionsMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getTopTabContent(request: GetTopTabContentRequest, headers: Metadata = Metadata()): GetTopTabContentResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetTopTabContentMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getTemplates(request: GetTemplatesRequest, headers: Metadata = Metadata()): GetTemplatesResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetTemplatesMethod(),
            request,
            callOptions,
            headers
        )

        /**
         * Executes this RPC and returns the response message, suspending until the RPC completes.
         *
         * @param request The request message to send to the server.
         *
         * @param headers Metadata to attach to the request.
         *
         * @return The single response from the server.
         */
        public suspend fun getCategoryCovers(request: GetCategoryCoversRequest, headers: Metadata = Metadata()): GetCategoryCoversResponse = unaryRpc(
            channel,
            SearchServiceGrpc.getGetCategoryCoversMethod(),
            request,
            callOptions,
            headers
        )
    }

    /**
     * Skeletal implementation of the search.v1.SearchService service based on Kotlin coroutines.
     */
    public abstract class SearchServiceCoroutineImplBase(
        coroutineContext: CoroutineContext = EmptyCoroutineContext,
    ) : AbstractCoroutineServerImpl(coroutineContext) {
        /**
         * Returns the response to an RPC for search.v1.SearchService.GetSuggestions.
         *
         * @param request The request from the client.
         */
        public open suspend fun getSuggestions(request: GetSuggestionsRequest): GetSuggestionsResponse = throw
                /**
                 * Every default body below throws a StatusException with UNIMPLEMENTED instead of
                 * returning a response. The description carries the full method name,
                 * "search.v1.SearchService.GetSuggestions" here. A subclass overrides only the
                 * RPCs it serves. The request is ignored in these defaults.
                 */
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetSuggestions is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetTrendingTags.
         *
         * @param request The request from the client.
         */
        public open suspend fun getTrendingTags(request: GetTrendingTagsRequest): GetTrendingTagsResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetTrendingTags is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetGifs.
         *
         * @param request The request from the client.
         */
        public open suspend fun getGifs(request: GetGifsRequest): GetGifsResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetGifs is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetImages.
         *
         * @param request The request from the client.
         */
        public open suspend fun getImages(request: GetImagesRequest): GetImagesResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetImages is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetVideos.
         *
         * @param request The request from the client.
         */
        public open suspend fun getVideos(request: GetVideosRequest): GetVideosResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetVideos is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetMotions.
         *
         * @param request The request from the client.
         */
        public open suspend fun getMotions(request: GetMotionsRequest): GetMotionsResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetMotions is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetTopTabContent.
         *
         * @param request The request from the client.
         */
        public open suspend fun getTopTabContent(request: GetTopTabContentRequest): GetTopTabContentResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetTopTabContent is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetTemplates.
         *
         * @param request The request from the client.
         */
        public open suspend fun getTemplates(request: GetTemplatesRequest): GetTemplatesResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetTemplates is unimplemented"))

        /**
         * Returns the response to an RPC for search.v1.SearchService.GetCategoryCovers.
         *
         * @param request The request from the client.
         */
        public open suspend fun getCategoryCovers(request: GetCategoryCoversRequest): GetCategoryCoversResponse = throw
                StatusException(UNIMPLEMENTED.withDescription("Method search.v1.SearchService.GetCategoryCovers is unimplemented"))

        /**
         * This binding is final, so subclasses cannot drop a method from the service. All nine
         * RPCs are always registered, and any method a subclass does not override still answers
         * with the UNIMPLEMENTED error from its default body. Each handler is a bound reference to
         * this instance, so a subclass override is the code that runs. The context passed in is
         * the coroutine context given to the constructor, EmptyCoroutineContext by default. A new
         * RPC needs both a descriptor getter above and its own addMethod entry here, or the server
         * will not route calls to it.
         */
        final override fun bindService(): ServerServiceDefinition = ServerServiceDefinition.builder(SearchServiceGrpc.getServiceDescriptor())
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetSuggestionsMethod(), this@SearchServiceCoroutineImplBase::getSuggestions)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetTrendingTagsMethod(), this@SearchServiceCoroutineImplBase::getTrendingTags)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetGifsMethod(), this@SearchServiceCoroutineImplBase::getGifs)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetImagesMethod(), this@SearchServiceCoroutineImplBase::getImages)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetVideosMethod(), this@SearchServiceCoroutineImplBase::getVideos)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetMotionsMethod(), this@SearchServiceCoroutineImplBase::getMotions)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetTopTabContentMethod(), this@SearchServiceCoroutineImplBase::getTopTabContent)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetTemplatesMethod(), this@SearchServiceCoroutineImplBase::getTemplates)
            )
            .addMethod(
                unaryServerMethodDefinition(context, SearchServiceGrpc.getGetCategoryCoversMethod(), this@SearchServiceCoroutineImplBase::getCategoryCovers)
            )
            .build()
    }
}
