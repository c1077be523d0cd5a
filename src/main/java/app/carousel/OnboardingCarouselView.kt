/*
 * Builds an onboarding screen in which a gallery fills the box beneath a collapsing toolbar that
 * holds a motion carousel and a fading overlay. One toolbar state, bounded by a pixel range from
 * ToolbarHeight up to a size taken from screen width, is driven by a nested scroll connection on
 * the outer box. That same state moves the gallery and toolbar and sets the overlay alpha inside
 * graphicsLayer blocks. Three lazy grid states are created once and shared by ContentTabsState and
 * GalleryScreen, so the scroll connection works on the same lists the gallery scrolls. Gallery,
 * carousel and close-button events all leave through onCarouselEvent as ImagePickerAction values.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.foundation.lazy.staggeredgrid.rememberLazyStaggeredGridState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import app.gallery.paginator.GalleryScreen
import app.gallery.state.GalleryEvent
import app.elverix.compose.CloseButton
import app.state.collection.CollectionUiState
import app.state.collection.ImagePickerAction
import app.theme.AppColors
import app.toolbar.CollapsingToolbar
import app.toolbar.CollapsingToolbarState
import app.toolbar.rememberToolbarState
import app.toolbar.ContentTabsState
import app.toolbar.ToolbarScrollConnection
import carousel.PanelState
import revive.app.feature.gallery.presentation.GalleryViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Lower end of the toolbar range, the carousel's top padding and the gallery's bottom padding when
 * the toolbar is collapsible.
 */
val ToolbarHeight = 64.dp
@Composable
fun OnboardingCarouselView(
    viewState: CollectionUiState.DisplayContent,
    onCarouselEvent: (ImagePickerAction) -> Unit,
    galleryViewModel: GalleryViewModel,
    modifier: Modifier = Modifier,
) {

    // Taken from screen width, then reused below as a height and as the toolbar's upper bound.
    val screenSize = LocalConfiguration.current.screenWidthDp.dp

    val density = LocalDensity.current

    // With no keys, this keeps the first composition's value even if the configuration width later
    // changes.
    val screenHeight = remember { screenSize }

    // Pixel range for the toolbar height: at density 2.0 and a width of 400dp, this gives
    // 128..800.
    val toolbarHeightRange = with(density) {
        ToolbarHeight.roundToPx()
    }..with(density) { screenHeight.roundToPx() }

    val toolbarState = rememberToolbarState(toolbarHeightRange)

    val motions: List<FeedCollectionItem.Motion> = viewState.motions


    // Null when no motion has the focused id, which leaves the carousel's title and subtitle null.
    val focusedMotion = remember(viewState.focusedMotionId, motions) {
        motions.find { it.motionItemId == viewState.focusedMotionId }
    }

    // Keyed on selectedMotionId and motions, so a changed scrollToPosition alone keeps the old
    // index. Falls back to scrollToPosition when indexOfFirst returns -1.
    val selectedMotionIndex = remember(viewState.selectedMotionId, motions) {
        derivedStateOf {
            // For motions with ids [a, b, c] and selected id b, this yields 1.
            val selectedMotionIndexInList =
                motions.indexOfFirst { it.motionItemId == viewState.selectedMotionId }
            if (selectedMotionIndexInList < 0)
                viewState.scrollToPosition
            else
                selectedMotionIndexInList
        }
    }

    // Compares the live toolbar height against the range captured here and reports COLLAPSED only
    // once the height reaches the upper bound. The value is rebuilt when selectionMode changes.
    val panelState = remember(viewState.selectionMode) {
        derivedStateOf {
            if (toolbarState.height >= toolbarHeightRange.last)
                PanelState.COLLAPSED
            else PanelState.EXPANDED
        }
    }

    // 60% of screen width, so 400dp gives 240dp; it is passed to Carousel as its height.
    val carouselWidth = (LocalConfiguration.current.screenWidthDp * 0.6).dp


    val gridState = rememberLazyGridState()
    val staggeredState = rememberLazyStaggeredGridState()
    val mediaState = rememberLazyGridState()

    val scope = rememberCoroutineScope()
    val contentTabsState = remember(
        key1 = viewState.galleryActiveState
    ) {
        // Rebuilt whenever galleryActiveState changes, which in turn rebuilds the scroll
        // connection keyed on it.
        ContentTabsState(
            galleryState = gridState,
            popularContentState = staggeredState,
            recentlyUsedState = mediaState,
            activeState = viewState.galleryActiveState
        )
    }

    // Gets the same toolbarState and scope on every rebuild; only the tabs state differs.
    val nestedScrollConnection = remember(key1 = contentTabsState) {
        ToolbarScrollConnection(toolbarState, contentTabsState, scope)
    }

    // Converted once and reused in the toolbar's translation.
    val screenHeightPxFloat = remember {
        with(density) { screenSize.toPx() }
    }

    // Read during composition, so CollapsingToolbar recomposes as the progress changes.
    val toolbarCollapseProgress = toolbarState.progress

    // Scroll deltas from the gallery lists inside this box pass through the nested scroll
    // connection, which drives the toolbar state.
    Box(
        modifier = modifier
            .fillMaxSize()
            .nestedScroll(nestedScrollConnection)
            .navigationBarsPadding()
    ) {

        val contentPadding = PaddingValues(
            top = 16.dp, bottom = when (toolbarState) {
                is CollapsingToolbarState -> ToolbarHeight
                else -> 0.dp
            }, start = 0.dp, end = 0.dp
        )
        // Each listed gallery event becomes the ImagePickerAction shown in its branch; any other
        // event is dropped by the else branch.
        GalleryScreen(
            onEvent = { event ->
                when (event) {
                    is GalleryEvent.GalleryContentClick -> {
                        // Passes the clicked content's model on as the selected image.
                        onCarouselEvent(
                            ImagePickerAction.ImageSourceEvent.ImageModelSelectedEvent(
                                event.model
                            )
                        )
                    }

                    GalleryEvent.LoadMore -> {
                        onCarouselEvent(ImagePickerAction.TakePhotoClickEvent())
                    }

                    GalleryEvent.Refresh -> {
                        onCarouselEvent(ImagePickerAction.BackClickEvent)
                    }

                    is GalleryEvent.TabClick -> {
                        onCarouselEvent(ImagePickerAction.OnTabSelectedEvent(event.index))
                    }

                    else -> Unit
                }

            },
            contentPadding = contentPadding,
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .background(
                    color = AppColors.background
                )
                .graphicsLayer {
                    // offset is read but does not move the layer
                    toolbarState.offset
                    // Pushes the gallery down by the current toolbar height in pixels; a height of
                    // 800 draws it 800 px lower without changing its layout.
                    translationY = toolbarState.height + 0f
                },
            isSelectionMode = false,
            galleryLazyGridState = gridState,
            popularContentLazyGridState = staggeredState,
            recentlyUsedLazyGridState = mediaState,
            galleryViewModel = galleryViewModel,
        )
        CollapsingToolbar(
            height = toolbarCollapseProgress,
            modifier = Modifier
                .fillMaxWidth()
                .height(screenHeight)
                .graphicsLayer {
                    // Progress 1 leaves the toolbar in place; progress 0.25 with an 800 px value
                    // shifts it up by 600 px.
                    translationY = -((1 - toolbarState.progress) * screenHeightPxFloat)
                },
        ) {

            Box(modifier = Modifier
                .fillMaxWidth()
                .height(screenSize)) {
                // The forwarder is remembered per callback, so Carousel keeps the same function
                // object until onCarouselEvent changes.
                Carousel(
                    initialPage = selectedMotionIndex.value,
                    motions = motions,
                    galleryState = panelState,
                    onCarouselEvent = remember(onCarouselEvent) { CarouselEventForwarder(onCarouselEvent) },
                    title = focusedMotion?.title,
                    subtitle = focusedMotion?.subtitle,
                    height = carouselWidth,
                    showActions = false,

                    modifier = Modifier
                        .fillMaxSize()
                        .padding(top = ToolbarHeight),
                )
                // The overlay is drawn over the carousel and its alpha is 1 - progress, so it is
                // clear at progress 1 and fully opaque at progress 0.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(
                            brush = SolidColor(AppColors.background),
                            shape = RoundedCornerShape(32.dp),
                            alpha = 1 - toolbarState.progress
                        )
                )
            }

        }

        // Pinned to the top-start corner of the outer box, above the toolbar and gallery.
        CloseButton(
            modifier = Modifier
                .padding(12.dp)
                .align(Alignment.TopStart)
        ) {
            onCarouselEvent(ImagePickerAction.ShareClickEvent)
        }
    }
}
