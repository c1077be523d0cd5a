/*
 * Renders one page of a promo banner pager by picking a composable from the banner's subtype, and
 * turns each click, subscribe or countdown end into a PromoAction passed to onEvent. Content
 * banners show a still image when the background is an image file, and otherwise a muted video on
 * the shared ExoPlayer. Timer banners show a countdown, and external-link banners show a video.
 * The player state's ready flag follows whether this page is the pager's current page.
 */
package banner2

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.home.banner.PromoAction
import app.home.banner.PromoBanner
import app.compose.util.ActivityUtils
import app.compose.util.ShareFileUtils
import app.drawable.DrawableSource
import com.google.android.exoplayer2.ExoPlayer
import app.player.rememberPlayerState

internal class BannerItemContent(
    private val pagerState: PagerState,
    private val items: List<PromoBanner>,
    videoPlayer: ExoPlayer,
    private val onEvent: (PromoAction) -> Unit,
    changedFlags: Int,
    private val context: Context,
) {
    /**
     * One ExoPlayer instance is handed to every video banner this object renders.
     */
    private val player: ExoPlayer = videoPlayer

    @Composable
    operator fun invoke(page: Int) {
        // Keyed on the current page and this page, so the derived state is rebuilt when either
        // changes; for example, currentPage 2 and page 2 yield true, and any other current page
        // yields false.
        val isSelectedPage = remember(pagerState.currentPage, page) { derivedStateOf { pagerState.currentPage == page } }
        // The page index must lie within items, or the list lookup throws.
        when (val item = items[page]) {
            is PromoBanner.PromoBannerContent -> {
                // Content items send their deeplinkUri as PromoAction.Content, while Quarolia
                // items send OnSubscribeClick.
                val onContentClicked: () -> Unit = {
                    when (item) {
                        is PromoBanner.PromoBannerContent.Content -> onEvent(PromoAction.Content(item.deeplinkUri))
                        is PromoBanner.PromoBannerContent.Quarolia -> onEvent(PromoAction.OnSubscribeClick)
                    }
                }
                val background = item.backgroundUrl
                // A null background reaching the image branch is passed on as an empty string.
                if (ShareFileUtils.isImageFile(background)) {
                    ContentBanner(
                        title = item.title,
                        subtitle = item.subtitle,
                        buttonText = item.buttonText,
                        backgroundUrl = background ?: "",
                        onClick = onContentClicked
                    )
                } else {
                    // A null or blank background falls back to a packaged resource URI built from
                    // the app's package name. The key joins title, subtitle and button text, so
                    // banners with identical texts share a key.
                    val playbackState = rememberPlayerState(
                        ready = isSelectedPage.value,
                        volume = 0f,
                        videoUrl = background.takeUnless { it.isNullOrBlank() } ?: "android.resource://${LocalContext.current.packageName}/2131886085",
                        placeholderUrl = "android.resource://${LocalContext.current.packageName}/2131230994",
                        key = "${item.title}${item.subtitle}${item.buttonText}"
                    )
                    ContentBanner(
                        title = item.title,
                        subtitle = item.subtitle,
                        buttonText = item.buttonText,
                        state = playbackState,
                        exoPlayer = player,
                        onClick = onContentClicked,
                    )
                }
            }
            is PromoBanner.ContentTimer -> {
                // Both texts are resolved inside composition for display.
                val (title, description) = item.title.asComposableString() to item.buttonText.asComposableString()
                // Dynamic drawables already carry a URI, and static ones are turned into a
                // resource URI using the composition's context.
                val background = when (val resource = item.backgroundImage) {
                    is DrawableSource.DynamicDrawable -> resource.uri
                    is DrawableSource.StaticDrawable -> ActivityUtils.resourceToUri(resource.id, LocalContext.current)
                }
                // The subscribe lambda runs outside composition, so it resolves its texts with the
                // stored context and sends only the path of the background URI. When the countdown
                // ends, OnDismiss is sent.
                BannerWithTimer(
                    modifier = Modifier,
                    title = title,
                    actionTitle = description,
                    backgroundUri = background,
                    seconds = item.secondsInFuture,
                    highlighted = item.isSubscribed,
                    onSubscribeClicked = {
                        onEvent(
                            PromoAction.Subscribe(
                                item.title.asString(context),
                                item.buttonText.asString(context),
                                // The background uri is resolved again with the stored context
                                when (val resource = item.backgroundImage) {
                                    is DrawableSource.DynamicDrawable -> resource.uri
                                    is DrawableSource.StaticDrawable -> ActivityUtils.resourceToUri(resource.id, context)
                                }.path
                            )
                        )
                    },
                    onCountDownFinished = { onEvent(PromoAction.OnDismiss) },
                )
            }
            is PromoBanner.ExternalLink -> {
                // The same background URL serves as both the video and its placeholder, and no key
                // is given.
                val playbackState = rememberPlayerState(
                    ready = isSelectedPage.value,
                    volume = 0f,
                    videoUrl = item.background.toString(),
                    placeholderUrl = item.background.toString(),
                )
                // Clicks forward the value the banner reports as PromoAction.ExternalLink.
                ExternalLinkBanner(
                    playerState = playbackState,
                    player = player,
                    deeplink = item.link,
                    onClick = { onEvent(PromoAction.ExternalLink(it)) }
                )
            }
        }
    }
}
