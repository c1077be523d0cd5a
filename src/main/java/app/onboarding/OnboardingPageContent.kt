/*
 * Draws one onboarding page: a video background with a title, a main button and terms-and-privacy
 * links, all reporting user actions to the view model as FeedEffect events. Showing a page sends
 * OnVideoDisplayed. Right-side taps and the button move ahead with OnScrolledToNextVideo, except
 * that on the last page the button sends ExitFeed. Link taps send an event first, then try to open
 * the URL and report any failure as CantOpenUrl.
 */
package app.onboarding

import android.content.Context
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.util.openUrl
import app.feed.FeedEffect
import app.feed.OnboardingViewState
import app.ui.composable.DefaultButton
import app.ui.composable.OnSideTouchModifier
import app.ui.composable.Side
import onboarding.view.TermsAndPrivacy
import onboarding.view.VideoBackground
import revive.app.R
import revive.app.feature.onboarding.presentation.OnboardingViewModel

@Composable
fun OnboardingPageContent(
    pageIndex: Int,
    state: OnboardingViewState,
    viewModel: OnboardingViewModel,
    context: Context
) {
    // Indexing throws if pageIndex is outside state.content, so the caller must pass a valid page
    // index.
    val page = state.content[pageIndex]

    // The effect is keyed on pageIndex, so it fires once when the page index changes, not on every
    // recomposition.
    LaunchedEffect(pageIndex) {
        viewModel.sendEvent(FeedEffect.OnVideoDisplayed(pageIndex))
    }

    val lastPage = pageIndex == state.content.lastIndex
    // Only a RIGHT-side tap on a page other than the last one advances. Other sides, and every tap
    // on the last page, do nothing.
    val onRight: (Side) -> Unit = {
        if (it == Side.RIGHT && pageIndex != state.content.lastIndex) {
            viewModel.sendEvent(FeedEffect.OnScrolledToNextVideo(pageIndex))
        }
    }

    VideoBackground(
        page.videoUrl,
        OnSideTouchModifier(onRight)(Modifier),
        lastPage,
        0f
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = stringResource(page.titleResId),
            modifier = Modifier.padding(horizontal = 16.dp),
            fontSize = 28.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            lineHeight = 34.sp
        )

        Spacer(Modifier.size(24.dp))

        // The last page shows the welcome label and exits. Every earlier page shows next and
        // advances, with the same index the right-side tap would send.
        val buttonTextId =
            if (lastPage) R.string.welcome_button
            else R.string.next_button
        DefaultButton(
            text = stringResource(buttonTextId),
            modifier = Modifier
                .padding(horizontal = 24.dp)
                .fillMaxWidth(),
            onClick = {
            if (lastPage) {
                viewModel.sendEvent(FeedEffect.ExitFeed)
            } else {
                viewModel.sendEvent(FeedEffect.OnScrolledToNextVideo(pageIndex))
            }
        })

        Spacer(Modifier.size(16.dp))

        val docsMod = Modifier
            .padding(horizontal = 48.dp)
            .align(Alignment.CenterHorizontally)
        // Sends Back before opening the URL. Any Throwable from openUrl is caught and reported as
        // CantOpenUrl, so a missing handler app does not crash composition.
        val openUriHandler: (String) -> Unit = {
            viewModel.sendEvent(FeedEffect.Back)
            try { context.openUrl(it) }
            catch (e: Throwable) { viewModel.sendEvent(FeedEffect.CantOpenUrl(e)) }
        }
        // Same as openUriHandler, but it sends Retry instead of Back before opening the URL.
        val openUriHandler2: (String) -> Unit = {
            viewModel.sendEvent(FeedEffect.Retry)
            try { context.openUrl(it) }
            catch (e: Throwable) { viewModel.sendEvent(FeedEffect.CantOpenUrl(e)) }
        }
        TermsAndPrivacy(
            openUriHandler,
            docsMod,
            openUriHandler2
        )

        Spacer(Modifier.size(24.dp))
    }
}
