/*
 * Renders one square feed card for a motion item: a video player with play, favourite and badge
 * overlays, followed by a one-line title and a one-line subtitle. The first overload builds a
 * PlayerState from the item's playing flag and video and preview URLs, then delegates to the
 * second, which does all the layout. Every tap becomes a FeedAction handed to onAction, so
 * favourite and playing state change only when the caller supplies an updated item. ReviveCounter
 * draws the pill-shaped count badge used in the top corner.
 */
package app.ui.views

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.elverix.compose.FavoriteIconButton
import app.player.PlayerState
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.theme.AppColors
import com.google.android.exoplayer2.ExoPlayer
import revive.app.R
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

@Composable
fun MotionCard(
    modifier: Modifier = Modifier,
    position: Int,
    item: FeedCollectionItem.Motion,
    exoPlayer: ExoPlayer,
    onAction: (FeedAction) -> Unit,
) {
    // Callers that need to hold or share the PlayerState themselves can call the overload that
    // takes it directly.
    MotionCard(
        modifier = modifier,
        position = position,
        item = item,
        playerState = rememberPlayerState(item.isPlaying, 1f, item.videoUrl, item.previewUrl),
        onAction = onAction,
        exoPlayer = exoPlayer,
    )
}

@Composable
fun MotionCard(
    modifier: Modifier = Modifier,
    position: Int,
    item: FeedCollectionItem.Motion,
    exoPlayer: ExoPlayer,
    playerState: PlayerState,
    onAction: (FeedAction) -> Unit,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // aspectRatio(1f) with fillMaxWidth makes the box a square as wide as the card. clip comes
        // before clickable, so the touch ripple is cut to the 32dp rounded corners. A tap anywhere
        // outside the overlay buttons reports ContentClick with the card's position.
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .fillMaxWidth()
                .clip(RoundedCornerShape(32.dp))
                .clickable { onAction(FeedAction.ContentClick(position, item)) },
        ) {
            // Box stacks children in order, so the player is drawn first and every later child
            // sits on top of the video.
            ComposablePlayerView(
                state = playerState,
                exoPlayer = exoPlayer,
                modifier = Modifier.fillMaxSize(),
            )
            // PlayClick carries only the item, not the position, unlike ContentClick.
            MotionPlayButton(
                Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 8.dp, top = 12.dp, end = 12.dp, bottom = 8.dp),
                playerState,
                onClick = { onAction(FeedAction.PlayClick(item)) },
            )
            // The heart shows item.isFavourite as given, so a tap has no visible effect until the
            // caller recomposes the card with a changed item.
            FavoriteIconButton(
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .padding(12.dp), onClick = { onAction(FeedAction.FavouriteClick(item)) },
                favorite = item.isFavourite,
            )
            // The New label takes precedence over the counter. For example, with isNew true and
            // isAnimateCountEnabled true, only the label is shown.
            if (item.isNew) {
                NewLabel(Modifier.align(Alignment.TopStart).padding(12.dp))
            } else if (item.isAnimateCountEnabled) {
                // No align is given, so the counter takes the Box's default top-start spot. It is
                // also skipped when countLabel is null.
                item.countLabel?.let { ReviveCounter(Modifier.padding(12.dp), it) }
            }
            // The Pro icon is checked apart from the branch above, so it can appear alongside
            // either badge.
            if (item.isPro) {
                ProMotionIcon(Modifier.align(Alignment.TopEnd).padding(12.dp).size(32.dp))
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
        Text(
            modifier = Modifier,
            text = item.title,
            style = MaterialTheme.typography.body1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // No overflow is set here, so a long subtitle is clipped at one line instead of ending in
        // an ellipsis like the title.
        Text(
            text = item.subtitle,
            modifier = Modifier.alpha(0.5f),
            style = MaterialTheme.typography.subtitle1,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
        )
    }
}

@Composable
fun ReviveCounter(
    modifier: Modifier = Modifier,
    count: String,
) {
    // RoundedCornerShape(100) rounds the corners by 100 percent, which gives a pill shape. The
    // padding comes after background, so it insets the content inside the coloured pill.
    Row(
        modifier = modifier
            .background(AppColors.backgroundColor, RoundedCornerShape(100))
            .wrapContentWidth()
            .height(26.dp)
            .padding(start = 4.dp, top = 0.dp, end = 8.dp, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The 18dp icon is centred vertically within the 26dp row height.
        Icon(
            modifier = Modifier.size(18.dp),
            painter = painterResource(R.drawable.ic_music),
            contentDescription = "Musical note",
            tint = AppColors.iconTint,
        )
        Spacer(modifier = Modifier.width(4.dp))
        Text(
            text = count,
            style = MaterialTheme.typography.button,
            color = Color.White,
        )
    }
}
