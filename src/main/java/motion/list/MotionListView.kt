/*
 * Shows a horizontal, lazily built row of feed items, choosing a motion card, a collection cover
 * or an intro card for each item by its type. Each item gets 16 dp padding at the start and top,
 * and only the last item also gets 16 dp at the end. Motion and intro cards share one ExoPlayer,
 * and only the card whose item matches the nullable item argument is marked ready to play. User
 * actions go back to the caller through the three callbacks.
 */
package motion.list

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.views.CollectionCoverCard
import app.ui.views.CollectionItemEvent
import app.ui.views.IntroPreconfiguredCard
import app.ui.views.MotionCard
import com.google.android.exoplayer2.ExoPlayer
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem
import app.player.rememberPlayerState

@Composable
fun MotionListView(
	modifier: Modifier = Modifier,
	item: FeedCollectionItem?,
	items: List<FeedCollectionItem>,
	exoPlayer: ExoPlayer,
	onAction: (FeedAction) -> Unit,
	onIntroPreconfiguredAction: (CollectionItemEvent) -> Unit,
	onCoverClick: (FeedCollectionItem.Cover) -> Unit,
) {
	LazyRow(modifier) {
		// The key and content type mappers get the same list, so keys and recycling stay in step
		// with the index used below.
		items(
			count = items.size,
			key = CollectionItemKeyMapper(items),
			contentType = CollectionItemTypeMapper(items)
		) { index ->
			val it = items[index]
			when (it) {
				is FeedCollectionItem.Motion -> {
					// With three items, indexes 0 and 1 get no end padding and index 2 gets 16 dp.
					val cardModifier = Modifier
						.padding(
							start = 16.dp,
							end = if (items.size != index + 1) 0.dp else 16.dp,
							top = 16.dp,
							bottom = 0.dp
						)
						.width(170.dp)
					MotionCard(
						modifier = cardModifier,
						position = index,
						item = it,
						exoPlayer = exoPlayer,
						playerState = rememberPlayerState(
							ready = it.isSameItem(item),
							volume = 1f,
							videoUrl = it.videoUrl,
							placeholderUrl = it.previewUrl,
							key = "${it.itemId}:${it.displayCollectionId}"
						),
						onAction = onAction,
					)
				}

				is FeedCollectionItem.Cover -> {
					val coverModifier = Modifier
						.padding(
							start = 16.dp,
							end = if (items.size == index + 1) 16.dp else 0.dp,
							top = 16.dp,
							bottom = 0.dp
						)
					CollectionCoverCard(
						cover = it,
						modifier = coverModifier,
						onClick = onCoverClick
					)
				}

				is FeedCollectionItem.IntroPreconfigured -> {
					IntroPreconfiguredCard(
						introPreconfigured = it,
						playerState = rememberPlayerState(
							ready = it.isSameItem(item),
							volume = 1f,
							videoUrl = it.videoUrl,
							placeholderUrl = it.previewUrl,
						),
						exoPlayer = exoPlayer,
						onIntroPreconfiguredAction = onIntroPreconfiguredAction,
						modifier = Modifier
							.padding(
								start = 16.dp,
								end = if (items.size == index + 1) 16.dp else 0.dp,
								top = 16.dp,
								bottom = 0.dp
							)
							.width(170.dp)
							.aspectRatio(it.resolution.width.toFloat() / it.resolution.height)
					)
				}
			}
		}
	}
}
