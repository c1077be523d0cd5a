/*
 * Reports search screen interactions to ReviveAnalytics. The three motion events first look up the
 * motion's collection by id through the repository. When the collection is found, they attach it
 * as the category property. Favourites and play events also pass the search page path as the
 * search query. The content source is kept in analytics.savedData rather than in this class, so
 * values set through source or onEmptyStateChanged are state shared on the analytics object.
 */
package search.analytics

import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import feed.motion.repository.FeedCollectionRepository
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.home.domain.model.FeedCollectionItem
import app.home.category.Category

class SearchAnalytics(
    val analytics: ReviveAnalytics,
    private val collectionRepository: FeedCollectionRepository
) {

    suspend fun onContentClick(motion: FeedCollectionItem.Motion) {
        val categoryId = motion.motionCollectionId
        // A collection that isn't found gives a null category property, and the event is still
        // sent.
        val category = collectionRepository.loadCollectionById(categoryId)

        analytics.trackContentTap(
            motionProperty = MotionAnalyticProperty(motion),
            categoryProperty = category?.let { CategoryAnalyticProperty(it) },
            introVideo = null
        )
    }

    /**
     * isAdd is passed straight through to the tracker, together with the page path as searchQuery.
     */
    suspend fun onFavouritesClick(motion: FeedCollectionItem.Motion, pagePath: String, isAdd: Boolean) {
        val categoryId = motion.motionCollectionId
        val category = collectionRepository.loadCollectionById(categoryId)

        analytics.trackContentFavoritesAdd(
            motion = MotionAnalyticProperty(motion),
            categoryProperty = category?.let { CategoryAnalyticProperty(it) },
            introVideo = null,
            searchQuery = pagePath,
            isAdd = isAdd
        )
    }

    suspend fun onPlayClick(motion: FeedCollectionItem.Motion, pagePath: String) {
        val categoryId = motion.motionCollectionId
        val category = collectionRepository.loadCollectionById(categoryId)

        // Play taps from search are always sent as a general reface without a collage.
        analytics.trackUserContentPlayTap(
            motionProperty = MotionAnalyticProperty(motion),
            categoryProperty = category?.let { CategoryAnalyticProperty(it) },
            introVideo = null,
            searchQuery = pagePath,
            refaceType = ReviveAnalytics.RefaceType.GENERAL,
            withCollage = false,
        )
    }

    fun onError(e: Throwable?) {
        // No context is passed with the error event, only the throwable, which may itself be null.
        analytics.trackGeneralError(null, e)
    }

    /** The content source that later content events of the session carry. */
    var source: ReviveAnalytics.ScreenSource
        get() = analytics.savedData.contentSource
        set(value) {
            analytics.savedData.contentSource = value
        }

    /** Content opened from the "no results" state is counted as coming from the empty search. */
    fun onEmptyStateChanged(isEmpty: Boolean) {
        source = if (isEmpty) ReviveAnalytics.ScreenSource.EMPTY_SEARCH else ReviveAnalytics.ScreenSource.SEARCH
    }

    /**
     * The clear type string separates clearing the whole history, sent with no query, from
     * removing one query.
     */
    fun trackClearAll() = analytics.trackSearchHistoryClear("all", null)

    fun trackClearQuery(query: String) = analytics.trackSearchHistoryClear("single", query)

    /**
     * The cover argument isn't read; every cover click is sent as a cover page open with no
     * category.
     */
    fun trackCoverClick(cover: FeedCollectionItem.Cover) = analytics.trackPageOpen("cover", null)

    fun trackSeeAllClick(category: Category) = analytics.trackPageOpen("see_all", CategoryAnalyticProperty(category))

    fun trackCategoryOpen(name: String) = analytics.trackCategoryPageOpen(name)
}
