/*
 * Lays out the home feed inside a Box: a LazyColumn that starts with an optional banner carousel
 * and then shows one row per feed item, followed by a fixed gradient strip drawn over the list's
 * bottom edge. Each row is either a promo banner or a category, and its top spacing depends on its
 * position and on whether the carousel is shown. Callbacks from the caller are passed straight
 * down to the child views. The caller supplies the scroll state, and the player comes from the
 * composition. The strip is declared after the list, so it draws on top of it, and align needs the
 * BoxScope receiver.
 */
package app.home.views

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.dp
import app.home.banner.BannerItem
import app.home.banner.PromoAction
import app.effect.HomeState
import app.home.category.Category
import app.player.LocalExoPlayer
import app.theme.AppColors
import app.ui.views.CollectionItemEvent
import banner2.BannerListView
import banner2.QuaroliaListBanner
import motion.list.CategoryView
import revive.app.feature.home.domain.model.FeedAction
import revive.app.feature.home.domain.model.FeedCollectionItem

/**
 * Needs a BoxScope receiver because the gradient Spacer is aligned to the bottom centre of the
 * parent Box.
 */
@Composable
fun BoxScope.HomeViewContent(
    viewState: HomeState.DisplayContent,
    listState: LazyListState,
    onMotionAction: (FeedAction) -> Unit,
    onIntroPreconfiguredAction: (CollectionItemEvent) -> Unit,
    onCoverClick: (FeedCollectionItem.Cover) -> Unit,
    onBannerActionPerformed: (PromoAction) -> Unit,
    bottomPadding: Float,
    onSeeAllClick: (Category) -> Unit,
) {
    // The player is read once here and the same instance is handed to every category row.
    val exoPlayer = LocalExoPlayer.current
    val items = viewState.items
    // The bottom content padding is 24 plus bottomPadding, read as dp. For example, a
    // bottomPadding of 56 gives 80.dp, so the last row can scroll clear of the area the caller
    // reserves.
    LazyColumn(
        modifier = Modifier
            .statusBarsPadding()
            .navigationBarsPadding()
            .fillMaxSize(),
        state = listState,
        contentPadding = PaddingValues(
            bottom = 24f.plus(bottomPadding).dp
        ),
    ) {
        // Computed once, then used both to add the carousel item and to pick the first row's top
        // padding.
        val hasBanners = viewState.banners.isNotEmpty()
        if (hasBanners) {
            // The fixed key cannot clash with the "hvc_" keys below, and LazyColumn needs every
            // key to be unique.
            item(
                key = "home_banners"
            ) {
                // aspectRatio(1f) makes the carousel square, with its height equal to the full
                // width.
                BannerListView(
                    items = viewState.banners,
                    onActionPerformed = onBannerActionPerformed,
                    modifier = Modifier
                        .fillMaxWidth()
                        .aspectRatio(1f)
                )
            }
        }
        // Keys are built from the position alone, so a row's identity follows its index and not
        // its content. contentType lets the list reuse compositions only between rows of the same
        // kind.
        items(
            count = items.size,
            key = { index -> "hvc_$index" },
            contentType = { index ->
                when (items[index]) {
                    is BannerItem.Banner -> "banner"
                    is BannerItem.Collection -> "category"
                }
            }
        ) { index ->
            val currentItem = items[index]
            // Re-evaluated only when the carousel appears or disappears, or when the index
            // changes. With banners, row 0 gets 24.dp. Without banners, row 0 gets 84.dp. Every
            // later row gets 32.dp.
            val displayTopExtraPadding = remember(hasBanners, index) {
                if (hasBanners && index == 0) 24.dp
                else if (index == 0) 84.dp
                else 32.dp
            }
            // The when has no else branch, so it depends on these two being the only BannerItem
            // kinds the compiler accepts.
            when (currentItem) {
                is BannerItem.Banner -> {
                    // The arguments are positional. The close lambda sends PromoAction.OnClose
                    // through the same handler the carousel uses.
                    QuaroliaListBanner(
                        currentItem.title,
                        currentItem.subtitle,
                        currentItem.buttonText,
                        currentItem.backgroundUrl,
                        { onBannerActionPerformed(PromoAction.OnClose) },
                        Modifier.padding(
                            start = 16.dp,
                            top = displayTopExtraPadding,
                            end = 16.dp,
                        )
                    )
                }
                is BannerItem.Collection -> {
                    // The motion callback adapter drops the Category argument and forwards only
                    // the FeedAction to the caller.
                    CategoryView(
                        modifier = Modifier
                            .padding(
                                start = 16.dp,
                                top = displayTopExtraPadding,
                                end = 16.dp,
                            ),
                        category = currentItem.category,
                        exoPlayer = exoPlayer,
                        selectedItem = viewState.currentlyPlayingItem,
                        onMotionAction = { _: Category, action: FeedAction -> onMotionAction(action) },
                        onCoverClick = onCoverClick,
                        onIntroPreconfiguredAction = onIntroPreconfiguredAction,
                        onSeeAllClick = onSeeAllClick,
                    )
                }
            }
        }
    }
    // Add shader to show player background
    Spacer(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .fillMaxWidth()
            .height(200.dp)
            .background(
                brush = Brush.verticalGradient(
                    0.5f to AppColors.bottomGradientStart,
                    1.0f to AppColors.bottomGradientEnd,
                )
            ),
    )
}
