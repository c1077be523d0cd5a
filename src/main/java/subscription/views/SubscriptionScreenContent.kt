/*
 * Builds a subscription paywall inside a parent Box. A background chosen from an optional URL
 * fills the top 60% under a fading gradient, and a logo is aligned where the caller asks. Below
 * sit a title, feature rows, the plan list, a purchase button, a notice and the terms and privacy
 * links. The button title and the notice come from the isSelected and isLifetime flags of the list
 * passed in, so a new selection shows only after the caller recomposes with updated models. Taps
 * on plans, on purchase and on failed link opens are passed out through the callbacks.
 */
package subscription.views

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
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
import androidx.compose.foundation.layout.size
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
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import revive.app.R
import app.billing6.AccessedFeature
import app.billing6.UiSubscriptionModel
import app.compose.util.ActivityUtils
import app.compose.util.ShareFileUtils
import app.theme.AppColors

import image.AppIcon

import app.compose.util.openUrl
import app.player.ComposablePlayerView
import app.player.LocalExoPlayer
import app.player.rememberPlayerState

/**
 * Draws one feature row: a 24dp icon, a 10dp gap, then the title text looked up from the model's
 * string resource.
 */
@Composable
fun AccessedFeatureView(
    model: AccessedFeature,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier.padding(horizontal = 0.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        AppIcon(
            resId = model.iconResId,
            contentDescription = "",
            modifier = Modifier.size(24.dp)
        )
        Spacer(modifier = Modifier.width(10.dp))
        Text(
            text = stringResource(model.titleResId),
            style = TextStyle(
                color = AppColors.textPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Medium
            ),
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Draws the media layer and then the gradient over it, so the gradient always sits on top of
 * whichever background branch runs.
 */
@Composable
private fun BoxScope.Background(
    url: String?,
    modifier: Modifier = Modifier
) {
    // Only a null URL gives the bundled image. A non-null URL counts as a picture only when
    // ShareFileUtils.isImageFile accepts it. Any other string, including one with an unrecognised
    // extension, goes to the video player.
    if (url == null) {
        DefaultBackground(modifier)
    } else if (ShareFileUtils.isImageFile(url)) {
        ImageBackground(modifier, url)
    } else {
        VideoBackground(modifier, url)
    }

    // gradient
    GradientBackground(
        Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.6f)
            .align(Alignment.TopCenter)
    )
}

/**
 * Shows a bundled drawable, referenced by its numeric resource id, scaled to fill the width.
 */
@Composable
private fun DefaultBackground(modifier: Modifier = Modifier) {
    Image(
        painter = painterResource(id = 2131231275),
        contentDescription = "Default paywall background",
        modifier = modifier,
        contentScale = ContentScale.FillWidth
    )
}

/**
 * The vertical gradient runs from transparent at the top, through gradientMiddle, to gradientEnd
 * at the bottom. This fades the media into the content area below it.
 */
@Composable
private fun GradientBackground(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.background(
            Brush.verticalGradient(
                colors = listOf(
                    Color.Transparent,
                    AppColors.gradientMiddle,
                    AppColors.gradientEnd,
                )
            )
        )
    )
}

/**
 * Loads the remote picture through AppIcon's model overload and scales it to fill the width.
 */
@Composable
private fun ImageBackground(
    modifier: Modifier = Modifier,
    url: String
) {
    AppIcon(
        model = url, contentDescription = "",
        modifier = modifier,
        contentScale = ContentScale.FillWidth
    )
}

/**
 * Plays the URL in ComposablePlayerView, using the player from LocalExoPlayer rather than creating
 * one here.
 */
@Composable
private fun VideoBackground(
    modifier: Modifier = Modifier,
    url: String
) {
    ComposablePlayerView(
        state = rememberPlayerState(ready = true, volume = 1f, videoUrl = url),
        exoPlayer = LocalExoPlayer.current,
        modifier = modifier,
        resizeMode = 4,
    ) { }
}

/**
 * Meant to be called inside a Box, because the background, the logo and the gradient all use
 * BoxScope alignment against that parent.
 */
@Composable
fun BoxScope.SubscriptionScreenContentNew(
    backgroundUrl: String?,
    logoAlignment: Alignment,
    subscriptions: List<UiSubscriptionModel>,
    features: List<AccessedFeature>,
    onSelect: (UiSubscriptionModel) -> Unit,
    onPurchaseClicked: () -> Unit,
    onCantOpenUrl: (Throwable) -> Unit,
) {
    // The background fills the top 60% of the parent. clipToBounds stops width-filled media that
    // is taller than this area from drawing over the content below.
    Background(backgroundUrl, Modifier
        .fillMaxWidth()
        .fillMaxHeight(0.6f)
        .clipToBounds())

    ReviveProLogo(
        modifier = Modifier
            .statusBarsPadding()
            .align(logoAlignment)
            .padding(horizontal = 32.dp,
                vertical = 16.dp)
    )

    // The outer column fills the screen and stacks its children from the bottom, so the text and
    // controls rest at the lower edge over the background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The title, the features and the plan list share this scrollable column. The button, the
        // notice and the links come after it in the outer column.
        Column(
            modifier = Modifier
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 32.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            Text(
                text = stringResource(R.string.onboarding_title_new),
                style = TextStyle(
                    color = AppColors.textPrimary,
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Bold
                ),
                textAlign = TextAlign.Center
            )

            Spacer(modifier = Modifier.height(8.dp))

            // Each feature gets one row, in list order. An empty list draws nothing, leaving only
            // the two spacers.
            features.forEach { feature ->
                AccessedFeatureView(model = feature)
            }

            Spacer(modifier = Modifier.height(20.dp))

            SubscriptionItems(subscriptions, onSelect)
        }

        // purchase button
        val context = LocalContext.current

        // The context is read above, during composition, because LocalContext.current cannot be
        // read inside the click lambdas further down.
        Button(
            onClick = onPurchaseClicked,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 32.dp,
                    top = 16.dp,
                    end = 32.dp,
                    bottom = 0.dp
                )
                .height(56.dp),
        ) {
            // The button uses the buttonTitle of the first selected plan. For example, with three
            // plans where only the second is selected, the button shows the second plan's title.
            // With no plan selected, the select-plan string is shown instead.
            val title = subscriptions.firstOrNull { it.isSelected }?.buttonTitle
                ?: stringResource(R.string.conversion_info_select_plan)
            Text(
                text = title,
                style = TextStyle(
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
            )
        }

        // hidden while a lifetime plan is selected
        val isLifetimeSelected by remember(subscriptions) {
            // remember is keyed on the list, so this value is rebuilt whenever a different
            // subscriptions list is passed in. It is true only when a plan that is both selected
            // and lifetime exists.
            derivedStateOf {
                subscriptions.any { it.isSelected && it.isLifetime }
            }
        }

        // The status notice animates in and out, and is shown only while no lifetime plan is
        // selected.
        AnimatedVisibility(
            visible = !isLifetimeSelected,
            modifier = Modifier
                .padding(
                    horizontal = 16.dp,
                    vertical = 8.dp
                )
                .align(Alignment.CenterHorizontally),
        ) {
            Text(text = stringResource(R.string.subscription_check_status))
        }

        // Terms and Privacy links
        Row(
            modifier = Modifier
                .padding(
                    horizontal = 32.dp,
                    vertical = 6.dp
                )
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.terms_of_service),
                modifier = Modifier
                    .clickable {
                        // Any Throwable from openUrl goes to onCantOpenUrl instead of escaping the
                        // click handler, so the caller decides how to report it.
                        try {
                            val termsLink = "https://vendor.example/terms.html"
                            context.openUrl(termsLink)
                        } catch (error: Throwable) {
                            onCantOpenUrl(error)
                        }
                    }
                    .padding(2.dp),
                color = AppColors.linkText,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )

            Spacer(modifier = Modifier.width(24.dp))

            Text(
                text = stringResource(R.string.privacy_policy),
                modifier = Modifier
                    .clickable {
                        // The privacy link opens with the same error handling as the terms link,
                        // passing failures to onCantOpenUrl.
                        try {
                            val privacyLink = "https://vendor.example/privacy.html"
                            context.openUrl(privacyLink)
                        } catch (error: Throwable) {
                            onCantOpenUrl(error)
                        }
                    }
                    .padding(2.dp),
                color = AppColors.linkText,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.body2,
            )
        }
    }
}
