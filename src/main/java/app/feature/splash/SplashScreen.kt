/*
 * Plays a Lottie splash animation, then asks the view model for the supported app version by
 * sending VersionAction.GetSupportedVersion with the installed semantic version. The view model
 * answers through two streams. Its state is drawn in the Box as a spinner or as an error view with
 * a retry. Its effects are turned into navigation. Each effect first pops the splash off the back
 * stack, so the destination replaces it instead of being stacked on top of it.
 */
package app.feature.splash

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.ui.composable.ProgressCircularIndeterminate
import app.destinations.FeatureOnboardingScreenDestination
import app.destinations.ElveRixScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.OnboardingScreenDestination
import app.theme.AppColors
import app.data.rpc.getSemanticVersion
import app.welcome.splash2.SplashViewError
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import hilt.viewmodel.hiltViewModel
import kotlinx.coroutines.launch
import result.ErrorResult
import result.UiEvent
import result.VersionAction
import revive.app.feature.welcome.presentation.SplashViewModel

@Composable
fun SplashScreen(
    navigator: DestinationsNavigator,
    model: SplashViewModel = hiltViewModel()
) {
    // Context is read here so that both version requests, the retry and the end of the animation,
    // can call getSemanticVersion on it.
    val context = LocalContext.current
    // Splash animation loaded from a raw resource
    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(2131886096))
    // Runs one pass from 0f to 1f once the composition has loaded. While the composition is still
    // null, progress stays at 0f.
    val progress by animateLottieCompositionAsState(composition)
    LottieAnimation(composition = composition, progress = { progress })
    val response by model.state.collectAsState()

    Box(
        modifier = Modifier
            .background(AppColors.background)
            .fillMaxSize()
    ) {
        // Dismissed shows a spinner and Error shows the error view. Any other state draws nothing
        // beyond the background.
        when (response) {
            ErrorResult.Dismissed -> {
                ProgressCircularIndeterminate()
            }

            is ErrorResult.Error -> {
                // The explicit cast is needed because response is a delegated property, and Kotlin
                // cannot smart-cast it after the is check.
                val error = (response as ErrorResult.Error).error
                SplashViewError(
                    message = error.title,
                    description = error.description,
                ) {
                    // Retrying sends the same version request as the end-of-animation effect
                    // below, so the view model handles both paths the same way.
                    model.sendEvent(VersionAction.GetSupportedVersion(context.getSemanticVersion()))
                }
            }

            else -> Unit
        }
    }
    // Once the animation has finished, ask for the supported version
    LaunchedEffect(progress) {
        // The effect restarts on every change of progress, but only the exact final value 1f sends
        // the request, so it fires once per full play.
        if (progress == 1f) {
            model.sendEvent(
                VersionAction.GetSupportedVersion(context.getSemanticVersion())
            )
        }
    }

    // Events are collected only while the screen is at least STARTED; each one is handled in its own coroutine
    val lifecycleOwner = LocalLifecycleOwner.current
    // Navigation coroutines run in this scope, which is cancelled when the splash leaves
    // composition.
    val scope = rememberCoroutineScope()
    // A constant key starts the collector once and keeps it across recompositions, instead of
    // restarting it whenever the state changes.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        model.effects
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { event ->
                scope.launch {
                    // Popping before the when means that every effect, even one that falls to
                    // else, removes the splash entry.
                    navigator.popBackStack()
                    // Back opens onboarding, Refresh opens feature onboarding, Retry opens home
                    // with isFromOnboarding set to false, and Dismiss opens ElveRixScreen.
                    when (event) {
                        UiEvent.Back -> {
                            navigator.navigate(OnboardingScreenDestination)
                        }
                        UiEvent.Refresh -> {
                            navigator.navigate(FeatureOnboardingScreenDestination)
                        }
                        UiEvent.Retry -> {
                            navigator.navigate(
                                HomeScreenDestination(
                                    isFromOnboarding = false
                                )
                            )
                        }
                        UiEvent.Dismiss -> {
                            navigator.navigate(ElveRixScreenDestination)
                        }

                        else -> Unit
                    }
                }
            }
    }
}
