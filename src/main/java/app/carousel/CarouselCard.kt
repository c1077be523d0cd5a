/*
 * Draws one motion item of a carousel as a rounded card with a video player, a play button, a
 * favourite button, and optional pro and counter badges. The player is asked to be ready only
 * while the item is playing and the gallery panel is collapsed. Both buttons grow or shrink with
 * one animated scale that follows isFlipped. Clicks are passed up as FeedAction values through
 * onMotionAction.
 */
package app.carousel

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.unit.dp
import app.elverix.compose.FavoriteIconButton
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.ui.util.rememberMutableState
import app.ui.views.MotionPlayButton
import app.ui.views.ProMotionIcon
import app.ui.views.ReviveCounter
import carousel.PanelState
import com.google.android.exoplayer2.ExoPlayer
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun CarouselCard(
    modifier: Modifier = Modifier,
    index: Int,
    item: FeedCollectionItem.Motion,
    isFlipped: Boolean,
    exoPlayer: ExoPlayer,
    galleryState: PanelState,
    onMotionAction: (FeedAction) -> Unit,
) {
    // Keeps the favourite flag locally so that a click flips the icon at once.
    val isFavourite = rememberMutableState(item.isFavourite)

    // Keyed on videoUrl, so a new video restarts the animation at the current flip state. For
    // example, a card that is already flipped starts at 1 with no grow animation.
    val scale = remember(key1 = item.videoUrl) {
        Animatable(initialValue = if (isFlipped) 1F else 0F)
    }
    // Reruns when either key changes. It animates from the current value, so flipping to true
    // grows the buttons from 0 to 1. At 0 the buttons are drawn at zero size.
    LaunchedEffect(key1 = item.videoUrl, key2 = isFlipped) {
        if (isFlipped) scale.animateTo(1F) else scale.animateTo(0F)
    }
    // Being playing alone is not enough. If the panel is in any state other than COLLAPSED, this
    // is false and the player is not readied.
    val isExpanded = item.isPlaying && galleryState == PanelState.COLLAPSED
    val playerState = rememberPlayerState(
        ready = isExpanded,
        volume = 1F,
        videoUrl = item.videoUrl,
        placeholderUrl = item.previewUrl,
    )
    Box(modifier = modifier.clip(RoundedCornerShape(24.dp))) {
        ComposablePlayerView(
            modifier = Modifier.fillMaxSize(),
            state = playerState,
            exoPlayer = exoPlayer,
            resizeMode = 4,
            placeholder = CarouselCardSingletons.carouselCardLambda,
        )
        MotionPlayButton(
            modifier = Modifier
                .scale(scale = scale.value)
                .align(Alignment.BottomStart)
                .padding(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
            playerState = playerState,
            onClick = { onMotionAction(FeedAction.PlayClick(motion = item)) },
        )

        // The onClick toggles the local flag before it reports FavouriteClick, so the icon changes
        // without waiting for the caller.
        FavoriteIconButton(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .scale(scale = scale.value)
                .padding(12.dp),
            favorite = isFavourite.value,
            onClick = {
                isFavourite.value = !isFavourite.value
                onMotionAction(FeedAction.FavouriteClick(motion = item))
            },
        )
        if (item.isPro) {
            ProMotionIcon(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(12.dp)
                    .size(32.dp),
            )
        }
        // Both conditions must hold: counting must be enabled and countLabel must be non-null.
        // Otherwise no counter is drawn.
        if (item.isAnimateCountEnabled) {
            item.countLabel?.let { countLabel ->
                ReviveCounter(
                    modifier = Modifier.padding(12.dp),
                    count = countLabel,
                )
            }
        }
    }
}
