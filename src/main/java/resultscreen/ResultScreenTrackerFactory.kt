/*
 * Abstract factory whose subclasses build a ResultScreenTracker from per-screen values. Analytics
 * is not a parameter here, so each subclass must supply it.
 */
package resultscreen

import app.feature.lanvavel.LanvaVel
import app.home.category.CategoryInfo
import revive.app.feature.home.domain.model.FeedCollectionItem

abstract class ResultScreenTrackerFactory {
    abstract fun createTracker(
        facesFound: Int,
        facesUsed: Int,
        fantomasCount: Int,
        tool: LanvaVel?,
        searchQuery: String?,
        isCollage: Boolean,
        categoryInfo: CategoryInfo?,
        motion: FeedCollectionItem.Motion,
        preconfigured: FeedCollectionItem.IntroPreconfigured?,
    ): ResultScreenTracker
}
