/*
 * Renders a picker panel in which the user chooses a collection and then one preview item from it,
 * either the original or one of that collection's videos. All selection and playback flags live in
 * the list of collections held by `state.collectionsState`. Every click handler replaces that list
 * with a new mapped copy rather than mutating items, so recomposition picks up the change.
 * `AddIntro` owns these state transitions, while `VideoList`, `OriginalPreview` and `VideoCard`
 * only draw the flags they receive and report clicks upward.
 */
package lanvavel.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.staggeredgrid.LazyVerticalStaggeredGrid
import androidx.compose.foundation.lazy.staggeredgrid.StaggeredGridCells
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.preview.IntroVideoUiCollection
import app.preview.PreviewMedia
import app.theme.AppColors
import app.ui.composable.AspectRatioAsyncImage
import app.ui.views.MotionPlayButton
import revive.app.R
import lanvavel.compose.ToolViewState
import app.player.LocalExoPlayer
import app.player.ComposablePlayerView
import app.player.rememberPlayerState

@Composable
fun AddIntro(state: ToolViewState) {
    val collections = state.collectionsState.value
    // Keyed on the list read above, so a newly assigned list rebuilds the derived value; it yields
    // the items of the first selected collection, or an empty list when none is selected.
    val selectedItems by remember(collections) {
        derivedStateOf {
            state.collectionsState.value.firstOrNull { it.isSelected }?.items ?: emptyList()
        }
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppColors.surface, shape = RoundedCornerShape(24.dp))
    ) {
        ToolHeader(
            text = stringResource(R.string.all_cancel),
            onCloseClick = state.onCloseClick,
            modifier = Modifier.padding(12.dp).fillMaxWidth()
        )
        // A click on the collection that is already selected does nothing; the cast throws if a
        // category is not an `IntroVideoUiCollection`.
        ToolCategoriesList(
            categories = collections,
            onCategoryClick = { collection ->
                collection as IntroVideoUiCollection
                if (!collection.isSelected) {
                    // The callback runs before the state update, so it still sees the previous
                    // selection in `collectionsState`.
                    state.onCollectionClick(collection)
                    // Only the clicked collection ends up selected. Every video in every
                    // collection is stopped, so switching collections never leaves a hidden video
                    // marked as playing.
                    state.collectionsState.value = state.collectionsState.value.map { coll ->
                        coll.copy(
                            isSelected = coll.id == collection.id,
                            items = coll.items.map { media ->
                                when (media) {
                                    is PreviewMedia.Original -> media

                                    is PreviewMedia.Video -> media.copy(
                                        isPlaying = false
                                    )
                                }
                            }
                        )
                    }
                }
            },
            modifier = Modifier.padding(bottom = 12.dp)
        )
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = AppColors.divider
        )
        VideoList(
            media = selectedItems,
            onItemClick = { media ->
                state.collectionsState.value = state.collectionsState.value.map { coll ->
                    if (coll.isSelected) {
                        // This call sits inside the map, so it fires once for each selected
                        // collection and only when a video, not the original, was clicked.
                        if (media is PreviewMedia.Video) {
                            state.onVideoClick(media, coll)
                        }
                        // Exactly one item in the selected collection becomes selected. For
                        // example, a click on video id 5 clears the original and every other video
                        // and marks video 5.
                        coll.copy(
                            items = coll.items.map { media2 ->
                                when (media2) {
                                    is PreviewMedia.Original -> {
                                        // The original is rebuilt through its constructor instead
                                        // of being copied, and it is selected only when the
                                        // clicked item was itself an original.
                                        PreviewMedia.Original(
                                            previewUrl = media2.previewUrl,
                                            size = media2.size,
                                            isSelected = media is PreviewMedia.Original
                                        )
                                    }

                                    is PreviewMedia.Video -> media2.copy(
                                        isSelected = media is PreviewMedia.Video && media.id == media2.id
                                    )
                                }
                            }
                        )
                    } else {
                        // Collections that are not selected are returned unchanged, keeping their
                        // own item flags.
                        coll
                    }
                }
            },
            onPlayClick = { media ->
                state.collectionsState.value = state.collectionsState.value.map { coll ->
                    if (coll.id == media.collectionId) {
                        // The target collection is matched by the video's `collectionId`, not by
                        // the selection flag, so play toggling works on that collection whether or
                        // not it is selected.
                        coll.copy(
                            items = coll.items.map { media2 ->
                                when (media2) {
                                    is PreviewMedia.Original -> media2
                                    is PreviewMedia.Video -> {
                                        // This toggles the clicked video and stops its siblings.
                                        // If video 3 is playing, tapping 3 stops it, and tapping 4
                                        // starts 4 and stops 3, so at most one video per
                                        // collection plays.
                                        val isPlaying =
                                            media2.id == media.id && !media2.isPlaying
                                        media2.copy(isPlaying = isPlaying)
                                    }
                                }
                            }
                        )
                    } else {
                        coll
                    }
                }
            },
        )
    }
}

/**
 * Fills its parent with the selection colour and a 2 dp border, using the same 12 dp corners as
 * the card clip so the overlay lines up with the card edges.
 */
@Composable
fun SelectionHighlight() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(
                color = AppColors.selectionBackground,
                shape = RoundedCornerShape(12.dp)
            )
            .border(
                width = 2.dp,
                color = AppColors.selectionBorder,
                shape = RoundedCornerShape(12.dp)
            )
    )
}

@Composable
fun VideoList(
    media: List<PreviewMedia>,
    onItemClick: (PreviewMedia) -> Unit,
    onPlayClick: (PreviewMedia.Video) -> Unit,
) {
    // Uses two fixed columns, and each cell takes its height from its content, so cards of
    // different aspect ratios stack unevenly.
    LazyVerticalStaggeredGrid(columns = StaggeredGridCells.Fixed(2)) {
        // With a null key, cells are identified by position. The content type keeps originals and
        // videos in separate reuse pools.
        items(media.size,
            key = null,
            contentType = { index ->
                when (media[index]) {
                    is PreviewMedia.Original -> "original"
                    is PreviewMedia.Video -> "video"
                }
            }
        ) {
            val item = media[it]
            when (item) {
                is PreviewMedia.Original -> {
                    OriginalPreview(media = item, onClick = onItemClick)
                }

                is PreviewMedia.Video -> {
                    VideoCard(video = item, onClick = onItemClick, onPlayClick = onPlayClick)
                }
            }
        }
    }
}

@Composable
fun OriginalPreview(
    media: PreviewMedia.Original,
    onClick: (PreviewMedia.Original) -> Unit
) {
    // When selected, the card background also switches to the border colour, so the whole card is
    // tinted, not just its outline.
    val isSelected = media.isSelected
    Column(
        modifier = Modifier
            .padding(6.dp)
            .clip(RoundedCornerShape(12.dp))
            .background(
                if (isSelected) AppColors.selectionBorder else AppColors.cardBackground
            )
            .clickable { onClick(media) },
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        AspectRatioAsyncImage(
            model = media.previewUrl,
            contentDescription = null,
            modifier = Modifier.border(
                width = 2.dp,
                color = if (isSelected) AppColors.selectionBorder else AppColors.unselectedBorder,
                shape = RoundedCornerShape(
                    topStart = 12.dp,
                    topEnd = 12.dp
                )
            ),
            size = media.size
        )
        // The label colour follows the same selection flag as the border and background above.
        Text(
            text = stringResource(R.string.all_original),
            color = if (isSelected) AppColors.primaryText else AppColors.secondaryText,
            fontSize = 12.sp,
            fontWeight = FontWeight.SemiBold,
            modifier = Modifier.padding(vertical = 5.dp)
        )
    }
}

@Composable
fun VideoCard(
    video: PreviewMedia.Video,
    onClick: (PreviewMedia.Video) -> Unit,
    onPlayClick: (PreviewMedia.Video) -> Unit
) {
    // The card shape comes from the video's own resolution; for example, 1080 by 1920 gives a
    // ratio of 0.5625, a tall card.
    val width = video.resolution.width.toFloat()
    val height = video.resolution.height.toFloat()
    val aspectRatio = width / height
    Box(
        modifier = Modifier
            .padding(6.dp)
            .aspectRatio(aspectRatio)
            .clip(RoundedCornerShape(12.dp))
            .clickable { onClick(video) }
    ) {
        // The `ready` value follows `isPlaying`, so a toggle made in `AddIntro`'s play handler
        // reaches the player through this state. The video id is passed as the key for this card's
        // state.
        val playerState = rememberPlayerState(
            ready = video.isPlaying,
            volume = 1f,
            videoUrl = video.url,
            placeholderUrl = video.previewUrl,
            key = video.id.toString()
        )
        // Each card receives the player provided through `LocalExoPlayer` rather than creating its
        // own.
        ComposablePlayerView(
            state = playerState,
            exoPlayer = LocalExoPlayer.current,
            modifier = Modifier.fillMaxSize()
        )
        // The highlight is declared after the player and before the button, so in the Box it draws
        // over the video and under the play control.
        if (video.isSelected) {
            SelectionHighlight()
        }
        // The button only reports the tap upward; the change in playback comes from the new
        // `isPlaying` flag that returns through `rememberPlayerState`.
        MotionPlayButton(
            playerState = playerState,
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(12.dp),
            onClick = {
                onPlayClick(video)
            }
        )
    }
}
