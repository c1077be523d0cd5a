/*
 * Builds the image-picker screen: a tabbed gallery grid lies under a collapsing header, and the
 * header shows either a photo editor or a motion carousel over a blurred copy of the selected
 * image. Scrolls from the gallery are offered first to a nested-scroll connection that works on
 * the toolbar state. That state's height, offset and progress then place the gallery, slide and
 * fade the header, and fade the toolbar row. Every user action reaches the single onCarouselEvent
 * callback, either directly or through remembered mapping helpers. CarouselToolbar also drives the
 * shared ExoPlayer for the selected motion's video.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.blur
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.blur.BlurredBackgroundImage
import app.gallery.paginator.GalleryScreen
import app.gallery.state.GalleryEvent
import app.elverix.compose.CloseButton
import app.elverix.compose.MuteButton
import app.player.LocalExoPlayer
import app.player.rememberPlayerState
import app.state.collection.CollectionUiState
import app.state.collection.ImagePickerAction
import app.theme.AppColors
import app.toolbar.BaseCollapsingToolbarState
import app.toolbar.CollapsingToolbar
import app.toolbar.ContentTabsState
import app.toolbar.ContentSource
import app.toolbar.ToolbarScrollConnection
import app.toolbar.rememberToolbarState
import app.ui.composable.DefaultButton
import app.ui.motion.SelectedMotion
import carousel.EntrySource
import carousel.PanelState
import revive.app.R
import revive.app.feature.gallery.presentation.GalleryViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Fixed height of the toolbar row. It is also the lower bound of the scroll range, the top padding
 * of the carousel and, in some cases, the gallery's bottom padding.
 */
private val toolbarHeight = 64.dp

/**
 * Hoists all list and scroll states here, so the toolbar, the tab state and the gallery share the
 * same instances. Because Box draws later children on top, the order is gallery, then collapsing
 * header, then toolbar row, then the download button.
 */
@Composable
fun CarouselView(
    viewState: CollectionUiState.DisplayContent,
    onCarouselEvent: (ImagePickerAction) -> Unit,
    galleryViewModel: GalleryViewModel,
    modifier: Modifier = Modifier,
) {
    val configuration = LocalConfiguration.current
    val screenWidthDp = configuration.screenWidthDp.dp
    val screenHeightDp = remember { screenWidthDp }
    val density = LocalDensity.current
    // The toolbar height is allowed to move between these two pixel values. For example, at
    // density 2 with a 360dp screen width, the range is 128..720.
    val scrollContract = IntRange(
        with(density) { toolbarHeight.roundToPx() },
        with(density) { screenHeightDp.roundToPx() },
    )
    // Created once from the first scroll range. Its height, offset and progress are read
    // throughout the layout below.
    val toolbarState = rememberToolbarState(scrollContract)

    // Re-run only when the selected id or the motion list changes. It is null when no motion has
    // that id, which hides SelectedMotion and disables the mute toggle.
    val selectedMotion = remember(viewState.selectedMotionId, viewState.motions) {
        viewState.motions.find { it.motionItemId == viewState.selectedMotionId }
    }
    // Supplies the carousel's title and subtitle. It is null when nothing matches, so both are
    // passed as null.
    val focusedMotion = remember(viewState.focusedMotionId, viewState.motions) {
        viewState.motions.find { it.motionItemId == viewState.focusedMotionId }
    }
    // This is recomputed only when selectedMotionId or the motions change. When the id is missing,
    // indexOfFirst gives -1, so scrollToPosition is used instead.
    val initialPage = remember(viewState.selectedMotionId, viewState.motions) {
        derivedStateOf {
            viewState.motions.indexOfFirst { it.motionItemId == viewState.selectedMotionId }
                .takeIf { it >= 0 } ?: viewState.scrollToPosition
        }
    }
    // The panel counts as COLLAPSED once the toolbar height reaches the top of the scroll range,
    // and as EXPANDED below it. In the example above, 720px gives COLLAPSED and 500px gives
    // EXPANDED. Being derived state, it updates as the height changes without recomputing on every
    // frame.
    val panelState = remember(viewState.selectionMode) {
        derivedStateOf {
            if (toolbarState.height >= scrollContract.last) {
                PanelState.COLLAPSED
            } else {
                PanelState.EXPANDED
            }
        }
    }
    // Item size is 48% of the screen width; for example, a 360dp width gives 172.8dp. It is passed
    // to the carousel as its height.
    val itemWidth = (configuration.screenWidthDp * 0.48).toFloat().dp
    val galleryLazyGridState = rememberLazyGridState()
    val popularContentLazyGridState = rememberLazyStaggeredGridState()
    val recentlyUsedLazyGridState = rememberLazyGridState()
    val coroutineScope = rememberCoroutineScope()
    // Rebuilt when the active source changes, but it always wraps the same three remembered grid
    // states, so each tab keeps its scroll position.
    val contentTabsState = remember(viewState.galleryActiveState) {
        ContentTabsState(
            galleryState = galleryLazyGridState,
            popularContentState = popularContentLazyGridState,
            recentlyUsedState = recentlyUsedLazyGridState,
            activeState = viewState.galleryActiveState,
        )
    }
    // Rebuilt together with the tab state, so scroll handling always sees the currently active
    // source.
    val scrollConnection = remember(contentTabsState) {
        ToolbarScrollConnection(
            state = toolbarState,
            combinedState = contentTabsState,
            coroutineScope = coroutineScope,
        )
    }

    // Computed only on the first composition. A later change to galleryActiveState does not change
    // the tab index passed to GalleryScreen.
    val tabIndex = remember {
        when (viewState.galleryActiveState) {
            ContentSource.USER_GALLERY -> 0
            ContentSource.POPULAR_CONTENT -> 1
            ContentSource.RECENTLY_USED -> 2
        }
    }

    // The nestedScroll modifier sits on the root, so scrolls from any child list pass through
    // scrollConnection before and after the child consumes them.
    Box(
        modifier = modifier.fillMaxSize().nestedScroll(scrollConnection).navigationBarsPadding()
    ) {
        // Gallery events are translated into picker actions here; event types without a branch are
        // dropped.
        GalleryScreen(
            onEvent = { galleryEvent -> when (galleryEvent) {
                is GalleryEvent.GalleryContentClick -> {
                    onCarouselEvent(ImagePickerAction.ImageSourceEvent.ImageModelSelectedEvent(galleryEvent.model))
                }
                GalleryEvent.LoadMore -> onCarouselEvent(ImagePickerAction.TakePhotoClickEvent())
                GalleryEvent.Refresh -> onCarouselEvent(ImagePickerAction.BackClickEvent)
                is GalleryEvent.TabClick -> onCarouselEvent(ImagePickerAction.OnTabSelectedEvent(galleryEvent.index))
                else -> Unit
            } },
            contentPadding = PaddingValues(
                top = 16.dp,
                bottom = if (toolbarState is BaseCollapsingToolbarState) {
                    // The extra bottom padding applies only when the toolbar state is the
                    // collapsing implementation.
                    toolbarHeight
                } else {
                    0.dp
                },
            ),
            selectedImage = viewState.selectionMode.selectedPhoto.imageContent,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(AppColors.background)
                .graphicsLayer { translationY = toolbarState.height + toolbarState.offset },
            tabIndex = tabIndex,
            galleryLazyGridState = galleryLazyGridState,
            popularContentLazyGridState = popularContentLazyGridState,
            recentlyUsedLazyGridState = recentlyUsedLazyGridState,
            galleryViewModel = galleryViewModel,
            )

        val screenHeightPx = remember { with(density) { screenWidthDp.toPx() } }

        CollapsingToolbar(
            height = toolbarState.progress,
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeightDp)
                .graphicsLayer {
                    // Slides the header up in proportion to how far it is collapsed. Progress 1
                    // means no shift; progress 0.5 with 1080px moves it up by 540px.
                    translationY = -((1 - toolbarState.progress) * screenHeightPx)
                },
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(screenWidthDp),
                content = {
                    BlurredBackgroundImage(
                        contentUri = viewState.selectionMode.selectedUri,
                        modifier = Modifier
                            .fillMaxSize()
                            .blur(32.dp),
                        25f,
                    )

                    when (viewState.displayState) {
                        // The mapped callbacks are remembered on onCarouselEvent, so PhotoEditor
                        // gets the same lambda instances across recompositions until the parent
                        // callback changes.
                        EntrySource.PHOTO_EDITOR -> PhotoEditor(
                            selectionMode = viewState.selectionMode,
                            showTabs = viewState.isSelectionModeToggleEnabled,
                            toggleSelectionMode = remember(onCarouselEvent) { onCarouselEvent.mapToResetEvent() },
                            remember(onCarouselEvent) { onCarouselEvent.mapToPageSelected() },
                            remember(onCarouselEvent) { onCarouselEvent.mapToOnOffsetChangedEvent() },
                            remember(onCarouselEvent) { onCarouselEvent.dismissEvent() },
                            modifier = Modifier.fillMaxSize(),
                        )
                        // Gets the panel state as a State object rather than its value, so the
                        // carousel reads collapse changes itself. The top padding keeps its
                        // content below the toolbar row.
                        EntrySource.CAROUSEL -> Carousel(
                            initialPage = initialPage.value,
                            motions = viewState.motions,
                            galleryState = panelState,
                            onCarouselEvent = remember(onCarouselEvent) { onCarouselEvent.mapToEvent() },
                            title = focusedMotion?.title,
                            subtitle = focusedMotion?.subtitle,
                            height = itemWidth,
                            showActions = true,
                            modifier = Modifier
                                .fillMaxSize()
                                .padding(top = toolbarHeight),
                        )
                        else -> Unit
                    }

                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .background(
                                shape = RoundedCornerShape(32.dp),
                                brush = SolidColor(AppColors.background),
                                alpha = 1 - toolbarState.progress,
                            ),
                    )
                }
            )
        }
        // Drawn after the header so that it stays on top of it. Its alpha follows progress, so it
        // fades out as the header collapses.
        CarouselToolbar(
            selectedMotion = selectedMotion,
            isChangingMotionEnabled = viewState.isChangingMotionEnabled,
            entrySource = viewState.displayState,
            onEvent = { onCarouselEvent(it) },
            panelState = panelState,
            carouselScrollAlpha = toolbarState.progress,
        )

        // The download button appears only while at least one image is selected. It is pinned to
        // the bottom centre above everything else.
        if (viewState.selectionMode.selectedImages.isNotEmpty()) {
            DefaultButton(
                text = stringResource(R.string.download),
                onClick = { onCarouselEvent(ImagePickerAction.DownloadClickEvent) },
                modifier =
                    Modifier
                        .align(Alignment.BottomCenter)
                        .padding(
                            horizontal = 24.dp,
                            vertical = 16.dp,
                        )
                        .fillMaxWidth(),
            )
        }
    }
}

/**
 * Lays out the toolbar row. In photo-editor mode it also plays or pauses the shared player
 * according to the player state's readiness.
 */
@Composable
private fun CarouselToolbar(
    selectedMotion: FeedCollectionItem.Motion?,
    isChangingMotionEnabled: Boolean,
    entrySource: EntrySource?,
    onEvent: (ImagePickerAction) -> Unit,
    panelState: State<PanelState?>,
    modifier: Modifier = Modifier,
    carouselScrollAlpha: Float = 1f,
) {
    val exoPlayer = LocalExoPlayer.current
    // Playing is requested only while the selected motion is marked playing and the panel is
    // collapsed. A null motion or an expanded panel gives false.
    val shouldPlay =
        selectedMotion?.isPlaying == true && panelState.value == PanelState.COLLAPSED
    // A missing video URL becomes an empty string for this argument, while the raw nullable URL is
    // passed as the last argument.
    val mediaUrl = selectedMotion?.videoUrl.orEmpty()
    val playerState = rememberPlayerState(shouldPlay, 1f, mediaUrl, "", selectedMotion?.videoUrl)
    // This readiness state, not shouldPlay itself, drives both the mute icon and the effect below.
    val shouldPlayState = playerState.ready
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(toolbarHeight),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // SelectedMotion is shown only in photo-editor mode, when a motion is selected and
        // changing motions is allowed. The weight makes it fill the row before the buttons.
        if (entrySource == EntrySource.PHOTO_EDITOR) {
            if (selectedMotion != null && isChangingMotionEnabled) {
                SelectedMotion(
                    motion = selectedMotion,
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = 8.dp)
                        .align(Alignment.CenterVertically)
                        .alpha(carouselScrollAlpha),
                    onClick = {
                        if (carouselScrollAlpha > 0.3) {
                            // Clicks count only while the row is more than 30% visible. At alpha
                            // 0.2 a tap does nothing, so a mostly faded toolbar ignores taps.
                            onEvent(ImagePickerAction.RateAppEvent)
                        }
                    }
                )
            }
        }
        if (entrySource == EntrySource.PHOTO_EDITOR && isChangingMotionEnabled) {
            MuteButton(
                muted = !shouldPlayState.value,
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(horizontal = 4.dp)
                    .alpha(carouselScrollAlpha),
                onClick = {
                    if (carouselScrollAlpha > 0.3) {
                        // Nothing is sent when no motion is selected, even if the row is visible.
                        selectedMotion?.let {
                            onEvent(ImagePickerAction.ToggleIsPlayingEvent(it))
                        }
                    }
                },
            )
        } else {
            // Without the mute button, this spacer takes the free width and pushes the close
            // button to the end of the row.
            Spacer(modifier = Modifier.weight(1f))
        }
        CloseButton(
            modifier =
                Modifier
                    .padding(12.dp)
                    .align(Alignment.CenterVertically),
            onClick = { onEvent(ImagePickerAction.ShareClickEvent) },
        )
    }

    // The player is controlled only in photo-editor mode; in other modes this composable never
    // touches it.
    if (entrySource == EntrySource.PHOTO_EDITOR) {
        // Re-runs when the cache key or readiness changes. Before each re-run, and when the
        // composable leaves the screen, onDispose pauses the player, so no earlier item keeps
        // playing.
        DisposableEffect(playerState.cacheKey, shouldPlayState.value) {
            if (shouldPlayState.value) {
                // Volume is set before the media item is loaded. prepare followed by playWhenReady
                // makes the player start as soon as it has buffered.
                exoPlayer.setVolume(playerState.volume.value)
                exoPlayer.setMediaItem(playerState.mediaItem)
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
            } else {
                exoPlayer.pause()
            }

            // Pausing here also stops playback when photo-editor mode ends, because the effect
            // then leaves composition.
            return@DisposableEffect onDispose {
                exoPlayer.pause()
            }
        }
    }
}
