/*
 * Composes the onboarding screen over a bundled background video and reacts to one-off effects
 * from the view model by navigating, showing an exit dialog or showing a snackbar. The dialog's
 * buttons send events back to the view model, and a lifecycle-aware collector turns each emitted
 * FeedAction into UI work. The carousel opens through navigateToCarousel, either directly on
 * Resume when storage access is granted or from the permission state's callback.
 */
package app.onboarding

import com.google.accompanist.permissions.ExperimentalPermissionsApi
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.navigation.NavOptionsBuilder
import app.compose.util.rememberStoragePermissionState
import app.destinations.CarouselScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.OnboardingScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.feed.FeedAction
import app.feed.FeedEffect
import app.feed.OnboardingViewState
import app.ui.composable.AnimatedBackgroundScreen
import app.ui.composable.BaseScreen
import app.ui.util.rememberMutableState
import bottomsheet.DialogButton
import bottomsheet.MaterialAlertDialog
import carousel.CarouselScreenNavArgs
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import snackbar.rememberSnackbarHostState
import ui.text.UiText

@RootNavGraph
@Destination
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun OnboardingScreen(navigator: DestinationsNavigator, model: OnboardingViewModel = hiltViewModel()) {
    val uiState = model.state.collectAsState()
    val context = LocalContext.current
    // The callback reads uiState.value only when it runs, so it navigates with the collection and
    // cursor held at that moment, not at composition time.
    val readExternalStoragePermissionState = rememberStoragePermissionState {
        navigateToCarousel(navigator = navigator, uiState.value)
    }

    // Visibility of the exit dialog; only the Pause effect sets it, and every dialog action and
    // both navigation-to-home effects clear it.
    val showDialog = rememberMutableState(value = false)

    // Shared with the content and used by the Refresh branch below to show the URL error message.
    val snackbarHostState = rememberSnackbarHostState()
    BaseScreen {
        // The video comes from a raw resource, addressed through an android.resource URI built
        // from this app's package name.
        AnimatedBackgroundScreen(
            videoUrl = "android.resource://${context.packageName}/${R.raw.test_card}",
        ) {
            // OnboardingScreenContent returns a function that is invoked with this lambda's
            // receiver, so the content renders inside the background screen's scope.
            OnboardingScreenContent(context, uiState, model, snackbarHostState)(this)
        }
    }

    if (showDialog.value) {
        // There are three ways out of the dialog: Exit sends ExitFeed, Cancel sends Close, and an
        // outside dismissal only hides the dialog without sending any event.
        MaterialAlertDialog(
            title = UiText.StringResource(id = R.string.exit_onboarding_title),
            body = UiText.StringResource(id = R.string.exit_onboarding_message),
            positiveButton = DialogButton(UiText.StringResource(id = R.string.exit)) {
                showDialog.value = false
                model.sendEvent(FeedEffect.ExitFeed)
            },
            negativeButton = DialogButton(UiText.StringResource(id = R.string.cancel)) {
                showDialog.value = false
                model.sendEvent(FeedEffect.Close)
            },
            onDismissRequest = {
                showDialog.value = false
            }
        )
    }

    val effect = model.effects
    val lifecycleOwner = LocalLifecycleOwner.current
    val uiCoroutineScope = rememberCoroutineScope()
    // The constant key starts this collector once, when the screen enters composition;
    // recomposition does not restart it, and leaving composition cancels it.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // The flow is collected only while the lifecycle is at least STARTED; collection stops
        // below that state and restarts when the lifecycle returns to it.
        effect
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect {
                // Each effect runs in its own coroutine, so showSnackbar, which suspends until the
                // snackbar goes away, does not hold up later effects.
                uiCoroutineScope.launch {
                   // leaves onboarding out of the back stack when moving on to the home screen
                   val popUpToOnboarding: NavOptionsBuilder.() -> Unit = {
                       popUpTo(OnboardingScreenDestination.route) { inclusive = true }
                   }
                   when (it) {
                       is FeedAction.ScrollToNextVideo -> Unit
                       is FeedAction.NavigateToSubscriptionScreen -> {
                           showDialog.value = false
                           // Home is pushed first with onboarding popped, then the subscription
                           // screen goes on top, so backing out of subscription lands on Home.
                           navigator.navigate(
                               HomeScreenDestination.buildRoute(isFromOnboarding = true),
                               builder = popUpToOnboarding
                           )
                           navigator.navigate(SubscriptionScreenDestination.buildRouteWithoutPayload(it.source))
                       }

                       is FeedAction.Pause -> {
                           // show a dialog to confirm
                           showDialog.value = true
                       }

                       is FeedAction.Resume -> {
                           // navigate once storage access is granted, otherwise request it
                           if (readExternalStoragePermissionState.allPermissionsGranted) {
                               navigateToCarousel(navigator = navigator, uiState.value)
                           } else {
                               readExternalStoragePermissionState.launchMultiplePermissionRequest()
                           }
                       }

                       is FeedAction.Mute -> {
                           showDialog.value = false
                           // This is the same move to Home as the subscription branch, with
                           // nothing pushed afterwards.
                           navigator.navigate(
                               HomeScreenDestination.buildRoute(isFromOnboarding = true),
                               builder = popUpToOnboarding
                           )
                       }

                       FeedAction.Refresh -> {
                           snackbarHostState.showSnackbar(context.getString(R.string.error_cant_open_url))
                       }
                   }
                }
            }
    }
}

/**
 * A text button that forwards each click unchanged to the caller's onClick.
 */
@Composable
fun SkipButton(modifier: Modifier = Modifier, onClick: () -> Unit) {
    IconButton(
        onClick = onClick,
        modifier = modifier
    ) {
        Text(text = "Skip")
    }
}

/**
 * Opens the carousel for the state's collection and cursor, always from position 0 and with
 * isOnboarding set to true.
 */
private fun navigateToCarousel(navigator: DestinationsNavigator, uiState: OnboardingViewState) {
    val displayStrategy = DisplayStrategy.DisplayCarousel(
        collectionId = uiState.collectionId,
        nextCursor = uiState.cursor,
        scrollToPosition = 0
    )
    navigator.navigate(CarouselScreenDestination.buildRoute(CarouselScreenNavArgs(displayStrategy, isOnboarding = true)))
}
