/*
 * Draws a paywall over a parent Box. It picks a background from an optional URL, then lays a
 * bottom-aligned column over it: a scrollable block with the title, features and plan list, then a
 * full-width button and a row of legal links. The composables keep no selection state of their
 * own. Plan taps, the button and failed link opens are all sent to the BillingViewModel as events,
 * and what is drawn as selected comes only from the DisplaySubscriptions state passed in.
 */
package subscription.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.util.ShareFileUtils
import app.compose.util.getActivity
import app.compose.util.openUrl
import image.AppIcon
import app.player.LocalExoPlayer
import app.player.ComposablePlayerView
import app.player.rememberPlayerState
import app.theme.AppColors
import app.ui.composable.BlackSemiTransparentGradient
import app.billing6.UiSubscriptionModel
import revive.app.R
import revive.app.feature.subscription.presentation.BillingViewModel
import subscription.paywall.ScreenState.DisplaySubscriptions
import subscription.paywall.SubscriptionEffect.CantOpenUrl
import subscription.paywall.SubscriptionEffect.Dismissed
import subscription.paywall.SubscriptionEffect.SubscriptionSelected

/**
 * Picks one of three backgrounds. A null URL uses the bundled drawable, a URL that
 * ShareFileUtils.isImageFile accepts is loaded as an image, and any other URL is played as video.
 */
@Composable
fun BoxScope.Background(url: String?) {
    if (url == null) {
        DefaultBackground()
    } else if (ShareFileUtils.isImageFile(url)) {
        ImageBackground(url = url)
    } else {
        VideoBackground(url = url)
    }
    // The gradient is drawn after the background so it sits on top of whichever branch ran, and it
    // is bottom-aligned at full height.
    BlackSemiTransparentGradient(Modifier.fillMaxHeight().align(Alignment.BottomCenter))
}

@Composable
fun BoxScope.DefaultBackground() {
    // Pinned to the top and scaled to the full width, so its height follows the drawable's aspect
    // ratio and may not fill the whole Box.
    Image(
        painter = painterResource(id = R.drawable.subscription_bg),
        contentDescription = "Default paywall background",
        modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
        contentScale = ContentScale.FillWidth
    )
}

@Composable
fun BoxScope.ImageBackground(url: String) {
    // Uses the same top-aligned, fill-width placement as the default background, so either image
    // lands in the same spot.
    AppIcon(
        model = url,
        contentDescription = "",
        modifier = Modifier.fillMaxWidth().align(Alignment.TopCenter),
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Declared on BoxScope because Background relies on align modifiers, so callers must place it
 * inside a Box.
 */
@Composable
fun BoxScope.SubscriptionScreenContent(
    state: DisplaySubscriptions,
    viewModel: BillingViewModel,
) {
    Background(url = state.backgroundUrl)
    // Arrangement.Bottom pushes everything to the bottom edge, and the status and navigation bar
    // paddings keep it clear of the system bars.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Bottom
    ) {
        // Only this inner column scrolls, so the button and legal links below stay fixed while
        // long feature lists scroll.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp, vertical = 0.dp),
            verticalArrangement = Arrangement.Top
        ) {
            SubscriptionInfoView(state.title, state.features)
            Spacer(Modifier.height(16.dp))
            // A tap is only forwarded as an event. The highlighted plan changes only when a new
            // state arrives with updated isSelected flags.
            SubscriptionsListView(state.list) { model ->
                viewModel.sendEvent(SubscriptionSelected(model))
            }
        }
        // Read once per composition and captured by both link handlers. If it is null, a link tap
        // does nothing and no event is sent.
        val activity = LocalContext.current.getActivity()
        val launch: () -> Unit = {
            viewModel.sendEvent(Dismissed)
        }
        // Sends Dismissed whichever plan is selected.
        Button(
            onClick = launch,
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 32.dp, top = 16.dp, end = 32.dp, bottom = 0.dp)
                .height(56.dp)
        ) {
            // The selected plan's own button title, or the default label
            val model = state.list.firstOrNull { model -> model.isSelected }
            // If no plan has isSelected set, the label falls back to the got_it string. If several
            // are set, the first one in list order supplies the title.
            Text(
                text = model?.buttonTitle ?: stringResource(R.string.got_it),
                style = TextStyle(color = Color.White, fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
            )
        }
        // Keyed on state.list, so the flag is computed again whenever a different list instance is
        // passed in. It is true only when a single model is both selected and best value.
        val isChoiceBestValue by remember(state.list) {
            derivedStateOf {
                state.list
                    .any { uiSubscriptionModel ->
                        uiSubscriptionModel.isSelected && uiSubscriptionModel.isBestValue
                    }
            }
        }
        AnimatedVisibility(
            isChoiceBestValue,
            modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp)
                .align(Alignment.CenterHorizontally)
        ) {

        }

        // Centred row holding the terms and privacy links, 24dp apart.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 32.dp, vertical = 6.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.terms_of_use),
                modifier = Modifier
                    .clickable {
                        // Any Throwable from openUrl is caught and reported as CantOpenUrl rather
                        // than crashing the click handler.
                        try {
                            activity?.openUrl("https://app-site.example/terms.html")
                        } catch (e: Throwable) {
                            viewModel.sendEvent(CantOpenUrl(e))
                        }
                    }
                    .padding(2.dp),
                color = AppColors.L,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2
            )
            Spacer(Modifier.width(24.dp))
            Text(
                text = stringResource(R.string.privacy_policy),
                modifier = Modifier
                    .clickable {
                        try {
                            // Same handling as the terms link, but for the privacy page.
                            activity?.openUrl("https://app-site.example/privacy.html")
                        } catch (e: Throwable) {
                            viewModel.sendEvent(CantOpenUrl(e))
                        }
                    }
                    .padding(2.dp),
                color = AppColors.L,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2
            )
        }
    }
}

/**
 * Draws every model eagerly in list order, not lazily. An 8dp spacer follows each item, including
 * the last one, and an empty list draws nothing.
 */
@Composable
fun SubscriptionsListView(
    subscriptions: List<UiSubscriptionModel>,
    onItemClick: (UiSubscriptionModel) -> Unit
) {
    subscriptions.forEach { model ->
        SubscriptionItem(model, onItemClick)
        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun VideoBackground(url: String) {
    // The player comes from a composition local, so an ancestor must provide LocalExoPlayer.
    val player = LocalExoPlayer.current
    // Passes ready true and full volume for the given URL, filling the available size.
    ComposablePlayerView(
        rememberPlayerState(
            ready = true,
            volume = 1.0f,
            videoUrl = url
        ),
        player, Modifier.fillMaxSize(), resizeMode = 4
    ) { }
}
