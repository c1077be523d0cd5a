/*
 * Shows the similar-content screen as a vertical lazy list with one row per category, handing each
 * row the shared player, the current motion and the callbacks.
 */
package app.similar.content2

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.home.category.Category
import app.player.LocalExoPlayer
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun SimilarContentViewContent(
    categories: List<Category>,
    motion: FeedCollectionItem.Motion?,
    onMotionAction: (Category, FeedAction) -> Unit,
    onCoverAction: (FeedCollectionItem.Cover) -> Unit,
    onSeeAllClick: (Category) -> Unit,
) {
    // Read once here, so every row shares the same player from the composition local rather than
    // each row looking it up.
    val player = LocalExoPlayer.current
    LazyColumn(
        modifier = Modifier
            .navigationBarsPadding()
            .fillMaxSize(),
        contentPadding = PaddingValues(bottom = 24.dp),
    ) {
        // Keys are category ids, so ids must be unique. Each row gets the whole list plus its
        // index and is built, then invoked with this item scope.
        items(
            count = categories.size,
            key = { index -> categories[index].id }
        ) { index ->
            SimilarContentItemsContent(
                items = categories,
                player = player,
                motion = motion,
                onItemAction = onMotionAction,
                onCoverClick = onCoverAction,
                onItemClick = onSeeAllClick,
            ).invoke(this, index)
        }
    }
}
