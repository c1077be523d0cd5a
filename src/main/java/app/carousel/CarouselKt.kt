/*
 * Renders a horizontally paged carousel of motions, with a centered title and subtitle below it
 * and an optional bottom bar holding retry and close buttons. Each user interaction becomes an
 * ImagePickerAction sent through the single onCarouselEvent callback: scrolling, play and
 * favourite taps, focus changes, load-more requests and the two buttons. One pager state is
 * created here and shared by the scroll tracker and CarouselPager, so both see the same pages. A
 * null title or subtitle is shown as empty text.
 */
package app.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.util.trackScroll
import app.state.collection.ImagePickerAction
import app.theme.AppColors
import feed.collection.action.FeedCollectionAction
import carousel.PanelState
import revive.app.R
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * The height parameter sets both the size of each pager item and the pager's minimum height.
 * showActions decides whether the bottom bar is drawn.
 */
@Composable
fun Carousel(
    initialPage: Int,
    motions: List<FeedCollectionItem.Motion>,
    galleryState: State<PanelState>,
    onCarouselEvent: (ImagePickerAction) -> Unit,
    title: String?,
    subtitle: String?,
    height: Dp,
    showActions: Boolean,
    modifier: Modifier = Modifier
) {
    // This is the full screen width from the configuration, not the measured width of this
    // composable. For example, a 360dp screen and a height of 240dp give 60dp of padding on each
    // side, so a 240dp item sits centered.
    val screenWidth = LocalConfiguration.current.screenWidthDp.dp
    // Side padding that centers an item of the given width on screen
    val contentPadding = remember(screenWidth, height) { (screenWidth.minus(height)).div(2) }
    // The page count lambda reads motions.size, so the pager follows the current list length.
    // initialPage only applies when the state is first created.
    val pagerState = rememberPagerState(initialPage) { motions.size }
    // Each tracked scroll names the page it started from. getOrNull skips the event when that
    // index is outside the current list, so an out-of-range page sends nothing. Otherwise the
    // motion at that page is sent together with the scroll info.
    pagerState.trackScroll {
        motions.getOrNull(it.from)?.let { motion ->
            onCarouselEvent(
                ImagePickerAction.FeedCollectionActionEvent(
                    FeedCollectionAction.CarouselScrolled(motion, it)
                )
            )
        }
    }

    // Translates pager item actions into picker events: play and favourite taps toggle that
    // motion's state, and content clicks are ignored here.
    val feedItemOnAction: (FeedAction) -> Unit = {
        when (it) {
            is FeedAction.PlayClick -> onCarouselEvent(
                ImagePickerAction.ToggleIsPlayingEvent(it.motion)
            )
            is FeedAction.ContentClick -> {}
            is FeedAction.FavouriteClick -> onCarouselEvent(
                ImagePickerAction.ToggleFavouriteEvent(it.motion)
            )
        }
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The pager receives the same pagerState that is tracked above, so reported scrolls match
        // what is shown. Focus changes become MotionFocusedEvent, and a load-more request becomes
        // ViewReadyEvent.
        CarouselPager(
            motions,
            feedItemOnAction,
            pagerState = pagerState,
            itemSize = height,
            modifier = Modifier.heightIn(min = height),
            contentPadding = PaddingValues(horizontal = contentPadding),
            onMotionSelected = { motion ->
                onCarouselEvent(ImagePickerAction.MotionFocusedEvent(motion))
            },
            galleryState = galleryState,
            onLoadMore = { onCarouselEvent(ImagePickerAction.ViewReadyEvent) }
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The marquee repeats without practical end, pausing 750ms between passes, so a long title
        // scrolls instead of being cut off.
        Text(
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .align(Alignment.CenterHorizontally)
                .basicMarquee(iterations = Int.MAX_VALUE, repeatDelayMillis = 750),
            text = title.orEmpty(),
            color = AppColors.textPrimary,
            overflow = TextOverflow.Ellipsis,
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
        Spacer(modifier = Modifier.height(4.dp))
        Text(
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(horizontal = 24.dp),
            text = subtitle.orEmpty(),
            color = AppColors.textSecondary,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
        )
        // The weighted spacer takes the column's leftover height and pushes the bar to the bottom
        // of whatever height the caller's modifier allows.
        if (showActions) {
            Spacer(modifier = Modifier.weight(1f))
            // Only the bottom corners are rounded (32dp), matching the clips on the two buttons
            // inside.
            Row(
                modifier = Modifier
                    .background(
                        AppColors.surface,
                        RoundedCornerShape(
                            topEnd = 0.dp,
                            topStart = 0.dp,
                            bottomEnd = 32.dp,
                            bottomStart = 32.dp
                        )
                    )
                    .fillMaxWidth()
                    .height(48.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                // Both buttons have weight 1, so each takes half the bar. Clipping to the bar's
                // bottom-start corner keeps the click ripple inside the rounded edge.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(weight = 1f)
                        .clip(RoundedCornerShape(bottomStart = 32.dp))
                        .clickable {
                            // Retry has no local effect; handling is left to whoever receives
                            // RetryClickEvent.
                            onCarouselEvent(ImagePickerAction.RetryClickEvent)
                        }
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        text = stringResource(R.string.app_carousel_bottom_nav_retry),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.textPrimary
                    )
                }
                // A 1dp vertical divider between the halves, drawn in the same surface color as
                // the bar background.
                Divider(
                    modifier = Modifier
                        .width(1.dp)
                        .fillMaxHeight(),
                    color = AppColors.surface
                )
                // This is the mirror of the retry button, clipped to the bottom-end corner so its
                // ripple follows that corner.
                Box(
                    modifier = Modifier
                        .fillMaxHeight()
                        .weight(weight = 1f)
                        .clip(RoundedCornerShape(bottomEnd = 32.dp))
                        .clickable {
                            onCarouselEvent(ImagePickerAction.CloseClickEvent)
                        }
                ) {
                    Text(
                        modifier = Modifier
                            .align(Alignment.Center),
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Medium,
                        color = AppColors.textPrimary,
                        textAlign = TextAlign.Center,
                        text = stringResource(R.string.app_carousel_bottom_nav_close),
                    )
                }
            }
        }
    }
}
