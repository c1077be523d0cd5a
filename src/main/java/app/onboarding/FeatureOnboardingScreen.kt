/*
 * Shows onboarding as a horizontal pager whose pages come from the view model's state, with a
 * progress indicator on top and a snackbar host at the bottom. Swiping is turned off, so pages
 * change only when the view model emits a ScrollToNextVideo effect. Other effects are collected
 * only while the screen is at least STARTED. They open the carousel once storage permission is
 * held, ask for that permission otherwise, go home, show an error snackbar, or go home and then to
 * the subscription screen. The carousel route reads the collection id and cursor from the latest
 * state, so the launcher is rebuilt whenever the state changes.
 */
package app.onboarding

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import carousel.CarouselScreenNavArgs
import kotlinx.coroutines.launch
import app.compose.util.rememberStoragePermissionState
import app.destinations.CarouselScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.feed.FeedAction
import revive.app.R
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import app.ui.composable.BaseScreen
import navigation.AppNavigator
import onboarding.view.ActivePagerIndicator
import snackbar.SettingsBottomBar
import snackbar.rememberSnackbarHostState

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun FeatureOnboardingScreen(
    navigator: AppNavigator,
    model: OnboardingViewModel = hiltViewModel<OnboardingViewModel>()
) {
    // Each new state recomposes the screen and, through the remember key below, rebuilds the
    // carousel launcher.
    val viewState by model.state.collectAsState()
    val context = LocalContext.current

    // Keyed on the state so the lambda captures the current collection id and cursor instead of
    // stale ones. The Boolean argument is not read, and the carousel always opens at index 0 with
    // caching and onboarding mode on.
    val launchCarousel: (Boolean) -> Unit = remember(navigator, viewState) {
        {
            navigator.navigate(
                CarouselScreenDestination.buildRoute(
                    CarouselScreenNavArgs(
                        displayStrategy = DisplayStrategy.DisplayCarousel(
                            viewState.collectionId,
                            viewState.cursor,
                            0
                        ),
                        isCachingEnabled = true,
                        isOnboarding = true
                    )
                )
            )
        }
    }

    // The launcher is handed to the permission helper, and the Resume effect checks this state
    // before it opens the carousel.
    val permissionState1 = rememberStoragePermissionState(launchCarousel)

    val snackbarState = rememberSnackbarHostState()
    // This scope runs page scrolls, while the second scope below wraps each incoming effect. Both
    // are cancelled when the screen leaves composition.
    val coroutineScope1 = rememberCoroutineScope()
    // The page count is read lazily from the state, so the pager follows the content list as it
    // changes. It starts at page 0 with no offset.
    val pagerState = rememberPagerState(0, 0f) { viewState.content.size }
    val content = viewState.content
    val lifecycleOwner = LocalLifecycleOwner.current
    val coroutineScope2 = rememberCoroutineScope()

    // Screen container wrapping the whole onboarding content
    BaseScreen {
        Box(
            modifier =
                Modifier
                    .fillMaxSize()
                    .navigationBarsPadding()
        ) {


            // HorizontalPager - Main content for displaying the onboarding pages
            HorizontalPager(
                modifier = Modifier.fillMaxSize(),
                state = pagerState,
                verticalAlignment = Alignment.Top,
                userScrollEnabled = false,
                key = ToIntMapper
            ) {
                // Each page gets its index plus the shared state, model and context and renders
                // from those.
                Box(Modifier.fillMaxSize()) { OnboardingPageContent(it, viewState, model, context) }
            }


            // Show page indicators if there is content
            if (content.isNotEmpty()) {
                // The current page's duration drives the indicator, and content[currentPage] is
                // read only when the list is non-empty. Page selections from the indicator go to
                // the model through the handler.
                ActivePagerIndicator(
                    content.size,
                    pagerState.currentPage,
                    content[pagerState.currentPage].durationMillis,
                    PageSelectedHandler(model),
                    Modifier
                        .fillMaxWidth()
                        .align(Alignment.TopCenter)
                        .padding(vertical = 36.dp, horizontal = 24.dp)
                )
            }

            // SnackbarHost - At the bottom center
            SettingsBottomBar(
                hostState = snackbarState,
                modifier =
                    Modifier.align(Alignment.BottomCenter)
            )
        }
    }

    // Effects handling (side effects that aren't part of the UI)
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // The constant key starts collection once per entry into composition, so recomposition
        // does not restart it. flowWithLifecycle stops collecting below STARTED and resumes when
        // the screen returns.
        model.effects
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { action ->
                coroutineScope2.launch {
                    // Each effect runs in its own coroutine, so a suspending showSnackbar does not
                    // block the collection of later effects.
                    when (action) {
                        is FeedAction.Pause -> {}
                        is FeedAction.Resume -> {
                            // With every storage permission granted the carousel opens at once.
                            // Otherwise the permission request is launched instead.
                            if (permissionState1.allPermissionsGranted) launchCarousel(true)
                            else permissionState1.launchMultiplePermissionRequest()
                        }
                        is FeedAction.Mute -> navigator.navigate(
                            HomeScreenDestination.buildRoute(
                                true
                            ), builder = OnboardingNavOptions
                        )
                        // Shows the error_cant_open_url message and suspends until the snackbar
                        // goes away.
                        FeedAction.Refresh -> snackbarState.showSnackbar(
                            context.getString(R.string.error_cant_open_url)
                        )
                        is FeedAction.NavigateToSubscriptionScreen -> {
                            // Home is navigated to first with OnboardingNavOptions, so the
                            // subscription screen pushed next sits above it.
                            navigator.navigate(
                                HomeScreenDestination.buildRoute(true),
                                builder = OnboardingNavOptions
                            )
                            // The source from the effect is passed along as the route argument.
                            navigator.navigate(
                                SubscriptionScreenDestination.buildRouteWithoutPayload(
                                    action.source
                                )
                            )
                        }
                        is FeedAction.ScrollToNextVideo -> coroutineScope1.launch {
                            // Jumps to the effect's page index without animation, because user
                            // scrolling is disabled.
                            pagerState.scrollToPage(action.pageIndex)
                        }
                    }
                }
            }
    }
}
