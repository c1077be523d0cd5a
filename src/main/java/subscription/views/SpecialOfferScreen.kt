/*
 * Draws a full-screen subscription offer inside a BoxScope. It shows a cropped background image,
 * then a column with the media, title, optional star row and subtitle, price and features, a buy
 * button and two policy links, and finally a logo placed over everything. Data flows one way from
 * the parameters down to private helper composables, and the only outward event is onBuyClick,
 * which receives the same subscription that was passed in. Background chooses between an image and
 * a muted video from the URI's file name, and Price derives a pre-discount price from the micros
 * amount. No state is kept apart from the remembered feature string.
 */
package subscription.views

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.billing6.ProductPrice
import app.billing6.UiSubscriptionModel
import app.compose.util.openUrl
import app.compose.util.ShareFileUtils
import app.theme.AppColors
import app.ui.composable.DefaultButton
import image.AppIcon
import revive.app.R
import ui.text.UiText
import va.ScaleFactorProvider
import app.player.ComposablePlayerView
import app.player.LocalExoPlayer
import app.player.rememberPlayerState
import java.text.NumberFormat

/**
 * Needs a BoxScope receiver so the logo can be aligned anywhere over the whole box with
 * logoAlignment. Children are drawn in call order, so the background sits beneath the column and
 * the logo above it. A starCount of zero or less shows no stars, and a null subtitle or features
 * list hides that text.
 */
@Composable
fun BoxScope.SpecialOfferScreen(
    title: UiText,
    subtitle: UiText?,
    mediaUri: Uri,
    logoAlignment: Alignment,
    starCount: Int,
    /** If zero, does not show a price without discount */
    discountPercents: Int,
    features: List<String>?,
    subscription: UiSubscriptionModel,
    onBuyClick: (UiSubscriptionModel) -> Unit,
) {
    AppIcon(
        R.drawable.sub_bg,
        "subscription background",
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )

    // navigationBarsPadding keeps the button and the policy links above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .navigationBarsPadding(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The media is a full-width square with only its bottom corners rounded.
        Background(
            mediaUri,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .clip(RoundedCornerShape(bottomStart = 32.dp, bottomEnd = 32.dp)),
        )
        Spacer(Modifier.height(12.dp))
        Text(
            title.asComposableString(),
            modifier = Modifier.padding(horizontal = 24.dp),
            color = AppColors.accentColor,
            fontWeight = FontWeight.Bold,
            fontSize = 24.sp,
            lineHeight = 28.sp,
            textAlign = TextAlign.Center,
        )
        // Without stars, a 12dp spacer keeps the title separated from what follows by the same gap
        // the stars' vertical padding would give.
        if (starCount > 0) {
            StarProgress(starCount, Modifier.padding(vertical = 12.dp))
        } else {
            Spacer(Modifier.height(12.dp))
        }
        if (subtitle != null) {
            Text(
                subtitle.asComposableString(),
                modifier = Modifier.padding(horizontal = 40.dp),
                color = AppColors.textSecondary,
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                textAlign = TextAlign.Center,
            )
        }
        // weight(1f) gives this box all the vertical space left after the fixed-height items. The
        // price and features are centered in that space, and the button and links are pushed to
        // the bottom.
        Box(modifier = Modifier.weight(1f)) {
            Column(
                modifier = Modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Price(subscription.price, discountPercents = discountPercents)
                if (features != null) {
                    Features(features)
                }
            }
        }
        // The click hands back the same subscription object, so the caller decides what to
        // purchase.
        DefaultButton(
            backgroundColor = AppColors.accentColor,
            contentColor = AppColors.onAccentColor,
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            text = subscription.buttonTitle,
            onClick = { onBuyClick(subscription) }
        )
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 16.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.Top,
        ) {
            // The context is read here in composable scope because clickable lambdas are not
            // composable and cannot read CompositionLocals.
            val context = LocalContext.current
            PolicyText(
                stringResource(R.string.good_paywall_message_terms),
                modifier = Modifier.clickable {
                    context.openUrl("https://legal.example/terms.html")
                }
            )
            Spacer(Modifier.width(24.dp))
            PolicyText(
                stringResource(R.string.good_paywall_message_privacy),
                modifier = Modifier.clickable {
                    context.openUrl("https://legal.example/privacy.html")
                }
            )
        }
        Spacer(Modifier.height(8.dp))
    }
    // Drawn last so it stays above the media, and statusBarsPadding keeps it below the status bar.
    ReviveProLogo(
        modifier = Modifier
            .statusBarsPadding()
            .align(logoAlignment)
            .padding(horizontal = 16.dp, vertical = 17.dp)
    )
}

/**
 * Decides by the last path segment only. If ShareFileUtils reports an image file, the URI is shown
 * as an image. Anything else, including a URI with no last path segment, is played as video at
 * volume 0 through the shared player from LocalExoPlayer.
 */
@Composable
private fun Background(uri: Uri, modifier: Modifier = Modifier) {
    val isImage = uri?.lastPathSegment?.let { ShareFileUtils.isImageFile(it) } ?: false
    if (isImage) {
        AppIcon(
            model = uri,
            contentDescription = "subscription main image",
            modifier = modifier,
        )
    } else {
        ComposablePlayerView(
            state = rememberPlayerState(
                ready = true,
                volume = 0f,
                videoUrl = uri.toString()
            ),
            exoPlayer = LocalExoPlayer.current,
            modifier = modifier,
            resizeMode = 4,
        )
    }
}

/**
 * Shows the current formatted price in large bold text, with a struck-through higher price above
 * it when discountPercents is positive. That higher price is recovered from the discounted amount:
 * micros divided by one million gives the currency amount, which is divided by the fraction still
 * paid. For example, 4990000 micros at 50 percent gives 4.99 / 0.5 = 9.98. This is passed through
 * ScaleFactorProvider::scale, formatted with the default-locale NumberFormat, and prefixed by the
 * currency code and a space.
 */
@Composable
private fun Price(price: ProductPrice, discountPercents: Int, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    // drawLine takes its stroke width in pixels, so 2dp is converted with the current density.
    val lineThroughWidth = with(density) { 2.dp.toPx() }
    Column(
        modifier, Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        if (discountPercents > 0) {
            val lineThroughPrice = if (discountPercents == 0) {
                price.formattedPrice
            } else {
                val priceWithoutDiscount =
                    (price.priceAmountMicros / 1_000_000f / ((100 - discountPercents).toFloat() / 100)).let(
                        ScaleFactorProvider::scale
                    )
                val numberFormat = NumberFormat.getInstance()
                price.priceCurrencyCode + " " + numberFormat.format(priceWithoutDiscount)
            }

            Text(
                text = lineThroughPrice,
                modifier = Modifier.drawWithContent {
                    // The text is drawn first so the line is painted over it, across the full
                    // width at half the height.
                    drawContent()
                    val lineThroughY = size.height / 2
                    drawLine(
                        color = AppColors.highlightColor,
                        start = Offset(0f, lineThroughY),
                        end = Offset(size.width, lineThroughY),
                        strokeWidth = lineThroughWidth
                    )
                },
                color = AppColors.accentColor,
                fontWeight = FontWeight.Medium,
                fontSize = 18.sp,
                lineHeight = 22.sp,
            )
        }

        Text(
            price.formattedPrice,
            color = AppColors.accentColor,
            fontWeight = FontWeight.Bold,
            fontSize = 26.sp,
            lineHeight = 30.sp
        )

    }
}

@Composable
private fun Features(features: List<String>) {
    // The joined string is recomputed only when features changes, not on every recomposition.
    val featuresString = remember(features) { features.joinToString(", ") }
    Text(
        featuresString,
        modifier = Modifier.padding(horizontal = 24.dp),
        color = AppColors.textSecondary,
        fontWeight = FontWeight.Normal,
        fontSize = 13.sp,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun PolicyText(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = AppColors.policyTextColor,
        fontWeight = FontWeight.Medium,
        fontSize = 14.sp,
    )
}

/**
 * Draws starCount stars in a row sized to its content, and only the last star gets a check mark.
 * For example, starCount 3 gives indices 0 to 2, and only index 2 is checked. The row content is
 * drawn through FadingEdgeDrawLambda, which is given 6dp padding and a 24dp corner radius, both
 * converted to pixels.
 */
@Composable
private fun StarProgress(starCount: Int, modifier: Modifier = Modifier) {
    val density = LocalDensity.current
    val cornerRadius = with(density) { 24.dp.toPx() }
    val padding = with(density) { 6.dp.toPx() }
    Row(
        modifier
            .wrapContentWidth()
            .drawWithContent(FadingEdgeDrawLambda(padding, cornerRadius)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val lastIndex = starCount - 1
        repeat(starCount) {
            CheckMark(
                it == lastIndex,
                modifier = Modifier.padding(horizontal = 4.dp)
            )
        }
    }
}

/**
 * Both images are centered in the same box. The check mark is drawn first, so the star image is
 * painted over it when checked; unchecked boxes show only the star.
 */
@Composable
private fun CheckMark(checked: Boolean, modifier: Modifier = Modifier) {
    Box(modifier, contentAlignment = Alignment.TopStart) {
        if (checked) {
            Image(
                ImageVector.vectorResource(id = R.drawable.baseline_done_24),
                contentDescription = "",
                modifier = Modifier.align(Alignment.Center)
            )
        }
        Image(
            painterResource(id = R.drawable.ic_star),
            contentDescription = "",
            modifier = Modifier.align(Alignment.Center)
        )
    }
}
