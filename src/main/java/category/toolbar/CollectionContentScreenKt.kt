/*
 * Shows a horizontal pager of collections inside a box, with an unlock button overlaid at the
 * bottom. Each page looks up its entry in the content state's collection list by index and shows a
 * loading view, an item grid or an empty box, depending on that collection's state. The selected
 * collection is found by matching the selected category id. The unlock button shows only when that
 * collection is pro and the user is not. UnlockButton fades and slides with a transition and stays
 * composed until its hide animation has finished.
 */
package category.toolbar

import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.updateTransition
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.util.ScrollEvent
import app.compose.util.trackScroll
import app.core.progress.ReviveViewLoading
import app.theme.AppColors
import app.ui.views.CollectionItemEvent
import home.presentation.CollectionState
import home.presentation.HomeState
import revive.app.R
import revive.app.feature.home.domain.model.FeedAction

/**
 * Must be called inside a Box, because it places the unlock button with BoxScope.align.
 * bottomPadding is read as dp and added to the button's 16 dp bottom padding.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun BoxScope.CollectionContentScreen(
    modifier: Modifier = Modifier,
    state: HomeState.Content,
    pagerState: PagerState,
    onNextPageAction: (Long) -> Unit,
    onPageScrolled: (ScrollEvent) -> Unit,
    onMotionAction: (FeedAction) -> Unit,
    onUnlockClick: (CollectionState) -> Unit,
    bottomPadding: Float,
    onPreconfiguredVideoAction: (CollectionItemEvent) -> Unit
) {

    pagerState.trackScroll(onPageScrolled)

    // Recomputed when the selected id or the list instance changes. It is null when no collection
    // has that id, which also hides the unlock button.
    val selectedCollection: CollectionState? by remember(state.selectedCategoryId, state.collectionStates) {
        derivedStateOf { state.collectionStates.find { it.id == state.selectedCategoryId } }
    }
    // The == true comparison treats a null selection as not pro, so the button stays hidden in
    // that case.
    val isUnLockVisible: Boolean by remember(selectedCollection, state.isProUser) {
        derivedStateOf { selectedCollection?.isPro == true && !state.isProUser }
    }

    HorizontalPager(
        state = pagerState,
        key = { index -> "ccs_${state.collectionStates[index].id}" },
    ) {

        val collection = state.collectionStates[it]
        val parentModifier = modifier
            .fillMaxSize()

        Box(
            modifier = parentModifier
        ) {

            when (collection) {
                is CollectionState.Loading -> {
                    ReviveViewLoading(
                        Modifier.background(Color.Transparent)
                    )
                }

                is CollectionState.Content -> {
                    CollectionItemsGrid(
                        motions = collection.items,
                        hasMore = collection.hasMore,
                        paddingValues = PaddingValues(
                            start = 16.dp, bottom = 72.dp, end = 16.dp, top = 96.dp
                        ),
                        autoPlay = pagerState.currentPage == it,
                        onNextPageAction = {
                            // Loading next page of current collection items
                            onNextPageAction.invoke(collection.id)
                        },
                        onMotionAction = onMotionAction,
                        onPreconfiguredVideoAction = onPreconfiguredVideoAction
                    )
                }

                is CollectionState.Error -> {
                    // Error pages show nothing. The else branch also draws nothing for any other
                    // state type.
                    Box(Modifier)
                }

                else -> {}
            }


        }
    }

    UnlockButton(
        visible = isUnLockVisible,
        onClick = {
            selectedCollection?.also(onUnlockClick)
        },
        modifier = Modifier
            .padding(horizontal = 24.dp)
            .padding(
                start = 24.dp,
                top = 16.dp,
                end = 24.dp,
                bottom = 16.dp + bottomPadding.dp
            )
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(56.dp)
    )
}

@Composable
fun UnlockButton(
    visible: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {

    // Starts true. If visible is false at first, the Row is composed once at alpha 0 until the
    // collector below sets this to false.
    var v: Boolean by remember {
        mutableStateOf(true)
    }

    val transition = updateTransition(visible, label = "unlock button transition")
    val alpha: Float by transition.animateFloat(
        label = "unlock button animate alpha"
    ) { if (it) 1f else 0f }

    val translationY: Dp by transition.animateDp(
        label = "unlock button animate translationY"
    ) { if (it) 0.dp else 16.dp }

    // Keeps the button composed until the hide animation has finished
    LaunchedEffect(Unit) {
        // This stays true while either end of the transition is visible. On hide it remains true
        // until currentState reaches false after the animation; on show it turns true as soon as
        // the target flips.
        snapshotFlow { transition.currentState || transition.targetState }
            .collect { v = it }
    }

    if (v) {

        Row(
            modifier = modifier
                .graphicsLayer {
                    // Alpha and offset are set in the graphics layer, so animation frames change
                    // only drawing and not layout. The hidden state is fully transparent and 16 dp
                    // lower.
                    this.alpha = alpha
                    this.translationY = translationY.toPx()
                }
                .height(40.dp)
                .background(AppColors.buttonBackground)
                .clickable(onClick = onClick),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {

            // The icon has no tint set here, so it uses Icon's default tint, not the text colour.
            Icon(
                painter = painterResource(id = R.drawable.ic_lock_white_done_24),
                contentDescription = "unlock icon"
            )

            Spacer(modifier = Modifier.width(8.dp))

            Text(
                text = stringResource(id = R.string.unlock_now),
                color = AppColors.buttonText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            )
        }

    }

}
