/*
 * Renders one row of a lazy category list as a CategoryView. All rows share one player and one
 * selected motion, and each row forwards its motion, cover and see-all actions to the callbacks
 * given at construction, while intro actions go to a handler that drops them.
 */
package app.similar.content2

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.category.Category
import com.google.android.exoplayer2.ExoPlayer
import motion.list.CategoryView
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

class SimilarContentItemsContent(
    private val items: List<Category>,
    private val player: ExoPlayer,
    private val motion: FeedCollectionItem.Motion?,
    private val onItemAction: (Category, FeedAction) -> Unit,
    private val onCoverClick: (FeedCollectionItem.Cover) -> Unit,
    private val onItemClick: (Category) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within items, or the lookup throws; the scope argument is not used.
        val data = items[index]

        CategoryView(
            modifier = Modifier.padding(
                top = if (index == 0) {
                    16.dp
                } else {
                    32.dp
                },
                start = 16.dp,
                end = 16.dp
            ),
            category = data,
            exoPlayer = player,
            selectedItem = motion,
            onMotionAction = onItemAction,
            onCoverClick = onCoverClick,
            onIntroPreconfiguredAction = EmptyItemHandler,
            onSeeAllClick = onItemClick
        )
    }
}
