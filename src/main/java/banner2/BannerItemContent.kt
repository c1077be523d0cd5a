package banner2

import android.content.Context
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.functions.Function3
import app.home.banner.PromoAction
import app.home.banner.PromoBanner
import app.compose.util.ActivityUtils
import app.compose.util.ShareFileUtils
import app.drawable.DrawableSource
import com.google.android.exoplayer2.j_2
import app.video.VideoPlayer
import app.video.rememberPlayerState

/**
 * Renders one pager page for the page index it receives; the items list must hold an entry for
 * every index the pager can ask for.
 */
internal class BannerItemContent(
    private val pagerState: PagerState,
    private val items: List<PromoBanner>,
    videoPlayer: VideoPlayer,
    private val onEvent: (PromoAction) -> Unit,
    changedFlags: Int,
    private val context: Context,
) : Function3<Int, Composer, Int, Unit> {
    /**
     * One player is shared by every page, so only the selected page should drive playback.
     */
    private val player: j_2 = videoPlayer

    override fun invoke(page: Int, composer: Composer?, changed: Int) {
        // True only while this page is the pager's current page; it feeds bannerIsActive so
        // off-screen pages stay inactive.
        val isSelectedPage = remember(pagerState.currentPage, page) { derivedStateOf { pagerState.currentPage == page } }
        when (val item = items[page]) {
            is PromoBanner.PromoBannerContent -> {
                val onContentClicked: () -> Unit = {
                    when (item) {
                        is PromoBanner.PromoBannerContent.ContentBanner -> onEvent(PromoAction.Content(item.deeplinkUri))
                        is PromoBanner.PromoBannerContent.QuaroliaBanner -> onEvent(PromoAction.OnSubscribeClick)
                    }
                }
                val background = item.getBackgroundUrl()
                // Only image backgrounds get the static banner; every other background value is
                // played as video.
                if (ShareFileUtils.isImageFile(background)) {
                    contentBanner(
                        title = item.title,
                        description = item.subtitle,
                        buttonText = item.buttonText,
                        background = background ?: "",
                        onContentClicked = onContentClicked
                    )
                } else {
                    // A null or blank background falls back to a resource bundled in this package.
                    val playbackState = rememberPlayerState(
                        bannerIsActive = isSelectedPage.value,
                        0f,
                        mediaUrl = background.takeUnless { it.isNullOrBlank() } ?: "android.resource://${LocalContext.current.packageName}/2131886085",
                        placeholderUrl = "android.resource://${LocalContext.current.packageName}/2131230994",
                        contentDescription = "${item.title}${item.subtitle}${item.buttonText}"
                    )
                    videoContentBanner(
                        title = item.title,
                        description = item.subtitle,
                        buttonText = item.buttonText,
                        playbackState = playbackState,
                        player = player,
                        onContentClicked = onContentClicked,
                    )
                }
            }
            is PromoBanner.TimerBanner -> {
                val (title, description) = item.title.asComposableString() to item.buttonText.asComposableString()
                val background = when (val resource = item.backgroundImage) {
                    is DrawableSource.DynamicDrawable -> resource.uri
                    is DrawableSource.StaticDrawable -> ActivityUtils.resourceToUri(resource.id, LocalContext.current)
                }
                // The subscribe handler runs outside composition and cannot read LocalContext, so
                // it resolves the background with the context held by this class.
                BannerWithTimer(
                    modifier = Modifier,
                    title = title,
                    buttonText = description,
                    background = background,
                    timeInTicks = item.secondsInFuture,
                    isBought = item.isSubscribed,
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
                    onTimerEnded = { onEvent(PromoAction.OnDismiss) },
                )
            }
            is PromoBanner.ExternalLinkBanner -> {
                // The same URL is passed as both the media and the placeholder.
                val playbackState = rememberPlayerState(
                    bannerIsActive = isSelectedPage.value,
                    0f,
                    mediaUrl = item.background.toString(),
                    placeholderUrl = item.background.toString(),
                )
                ExternalLinkBanner(
                    playbackState = playbackState,
                    player = player,
                    link = item.link,
                    onEvent = { onEvent(PromoAction.ExternalLink(it)) }
                )
            }
        }
    }
}
