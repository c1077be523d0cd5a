// Stand-in: part of the small local replacement for the app's own backend (see the README, "Stand-ins").
package standin.backend

import feed.v1.FeedApi
import feed.v1.FeedServiceGrpc
import feed.v2.Layout
import feed.v2.LayoutServiceGrpc
import feed.v2.Models
import io.grpc.Status
import feed.v1.Models as FeedV1Models
import media.v1.Models as MediaModels

/** `feed.v2` LayoutService: the home layout, collection pages and intro categories. */
fun BackendServer.layoutService(registry: BackendServer.Registry) {
    registry.unary(LayoutServiceGrpc.getGetMainLayoutMethod()) { request ->
        val bucket = request.bucket.ifEmpty { "a" }
        Layout.GetMainLayoutResponse.newBuilder()
            .addAllSections(
                catalogue.collections.filter { bucket in it.buckets }.map { collection ->
                    val page = collectionItems(collection, request.skipIpContent).page(null, 10)
                    Models.LayoutSection.newBuilder()
                        .setAudience(audienceOf(collection.audience))
                        .setCollection(
                            Models.Collection.newBuilder()
                                .setId(collection.id)
                                .setTitle(collection.title)
                                .addAllItems(page.items)
                                .setCursor(page.next.cursorBytes())
                                .setWithSeeAll(collection.withSeeAll)
                        )
                        .build()
                }
            )
            .build()
    }
    registry.unary(LayoutServiceGrpc.getGetLayoutCollectionMethod()) { request ->
        val collection = catalogue.collection(request.id)
            ?: throw Status.NOT_FOUND.withDescription("collection ${request.id}").asException()
        val page = collectionItems(collection, request.skipIpContent).page(request.cursor.cursorText(), request.limit)
        Layout.GetLayoutCollectionResponse.newBuilder()
            .addAllItems(page.items)
            .setCursor(page.next.cursorBytes())
            .setAudienceType(audienceOf(collection.audience))
            .setTitle(collection.title)
            .build()
    }
    registry.unary(LayoutServiceGrpc.getGetIntroCategoriesMethod()) {
        Layout.GetIntroCategoriesResponse.newBuilder()
            .addAllCategories(
                catalogue.introCategories.map {
                    Layout.GetIntroCategoriesResponse.Category.newBuilder().setId(it.id.toInt()).setTitle(it.title).build()
                }
            )
            .build()
    }
}

/** `feed.v1` FeedService: single motions, categories as content lists, popular and similar content. */
fun BackendServer.feedService(registry: BackendServer.Registry) {
    registry.unary(FeedServiceGrpc.getGetMotionMethod()) { request ->
        val motion = (if (request.hasId()) catalogue.motion(request.id) else null)
            ?: (if (request.hasVideoId()) catalogue.motionByVideoId(request.videoId) else null)
            ?: throw Status.NOT_FOUND.withDescription("motion ${request.id} ${request.videoId}").asException()
        FeedApi.GetMotionResponse.newBuilder().setMotion(motionProto(motion)).build()
    }
    registry.unary(FeedServiceGrpc.getGetCategoryMethod()) { request ->
        val collection = catalogue.collection(request.id)
            ?: throw Status.NOT_FOUND.withDescription("category ${request.id}").asException()
        val page = catalogue.motionsOf(collection).page(request.cursor.cursorText(), request.limit)
        FeedApi.GetCategoryResponse.newBuilder()
            .setTitle(collection.title)
            .addAllContent(page.items.map { content(it) })
            .setCursorNext(page.next.cursorBytes())
            .build()
    }
    registry.unary(FeedServiceGrpc.getGetMostPopularNowMethod()) { request ->
        val page = catalogue.motions.sortedByDescending { it.swapCount }.page(request.cursor.cursorText(), request.limit)
        FeedApi.GetMostPopularNowResponse.newBuilder()
            .addAllContent(page.items.map { content(it) })
            .setCursorNext(page.next.cursorBytes())
            .build()
    }
    registry.unary(FeedServiceGrpc.getGetSimilarContentMethod()) { request ->
        val motion = catalogue.motion(request.id)
            ?: throw Status.NOT_FOUND.withDescription("motion ${request.id}").asException()
        // Similar: the other motions sharing the most tags, then the most used.
        val similar = (catalogue.motions - motion)
            .sortedWith(compareByDescending<Catalogue.Motion> { m -> m.tags.count { it in motion.tags } }.thenByDescending { it.swapCount })
            .take(if (request.limit > 0) request.limit else 10)
        FeedApi.GetSimilarContentResponse.newBuilder().addAllContent(similar.map { content(it) }).build()
    }
    registry.unary(FeedServiceGrpc.getGetZenreVelFeaturedMethod()) { request ->
        val page = catalogue.popularImages.page(request.cursor.cursorText(), request.limit)
        FeedApi.GetZenreVelFeaturedResponse.newBuilder()
            .addAllContent(
                page.items.map {
                    FeedV1Models.Content.newBuilder().setImage(
                        FeedV1Models.Image.newBuilder()
                            .setId(it.id.toInt())
                            .setImageId("popular-${it.id}")
                            .setImageUrl(media.mediaUrl(it.image))
                            .setWidth(it.width)
                            .setHeight(it.height)
                    ).build()
                }
            )
            .setCursorNext(page.next.cursorBytes())
            .build()
    }
}

private fun BackendServer.content(motion: Catalogue.Motion) =
    FeedV1Models.Content.newBuilder().setMotion(motionProto(motion)).build()

private fun BackendServer.collectionItems(collection: Catalogue.Collection, skipIpContent: Boolean): List<Models.CollectionItem> =
    collection.items.mapNotNull { ref ->
        val (kind, id) = ref.split(':', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
        val item = Models.CollectionItem.newBuilder()
        when (kind) {
            "motion" -> catalogue.motion(id.toLong())?.takeUnless { skipIpContent && it.ipContent }?.let { item.setMotion(motionProto(it)) }
            "cover" -> catalogue.cover(id.toLong())?.let {
                item.setCollectionCover(
                    Models.CollectionCover.newBuilder()
                        .setId(it.collection)
                        .setTitle(it.title)
                        .setSubTitle(it.subtitle)
                        .setPreviewUrl(media.mediaUrl(it.preview))
                        .setAudience(audienceOf(it.audience))
                )
            }
            "intro" -> catalogue.introVideo(id.toLong())?.let { item.setIntroVideo(introVideoProto(it)) }
            "preconfigured" -> catalogue.preconfiguredIntro(id.toLong())?.let { p ->
                val intro = catalogue.introVideo(p.intro) ?: return@let null
                val motion = catalogue.motion(p.motion) ?: return@let null
                item.setIntroVideoPreconfigured(
                    Models.IntroVideoPreconfigured.newBuilder()
                        .setId(p.id)
                        .setVideoUrl(media.mediaUrl(p.video))
                        .setPreviewUrl(media.mediaUrl(p.preview))
                        .setResolution(MediaModels.Resolution.newBuilder().setWidth(p.width).setHeight(p.height))
                        .setIntroVideo(introVideoProto(intro))
                        .setMotion(motionProto(motion))
                        .setAudience(MediaModels.AudienceType.AUDIENCE_TYPE_ALL)
                        .setAnalyticType("preconfigured")
                )
            }
            else -> null
        }?.build()
    }

private fun audienceOf(name: String): Models.AudienceType = when (name) {
    "BRO" -> Models.AudienceType.AUDIENCE_TYPE_BRO
    "FREE" -> Models.AudienceType.AUDIENCE_TYPE_FREE
    else -> Models.AudienceType.AUDIENCE_TYPE_ALL
}
