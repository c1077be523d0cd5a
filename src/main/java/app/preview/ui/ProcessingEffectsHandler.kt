/*
 * Turns a stream of one-shot screen effects into UI actions: snackbars, an error dialog and
 * navigation. The error dialog is driven through two MutableState holders that the caller owns and
 * reads to draw it. Collection runs only while the lifecycle is at least STARTED. Each effect gets
 * its own coroutine, so a snackbar that waits does not delay the effects behind it.
 */
package app.preview.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.destinations.AnimateScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.QuaroliaScreenDestination
import app.destinations.SubscriptionScreenDestination
import app.rennorel.ScreenEffect
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import revive.app.feature.animate.presentation.model.AnimateResultArguments
import revive.app.feature.core.data.model.error.ReviveError
import quarolia.QuaroliaScreenNavArgs
import snackbar.SnackbarHostState

/**
 * The handler writes errorState and displayErrorDialog but never clears them, so hiding the dialog
 * is left to the caller.
 */
@Composable
internal fun ProcessingEffectsHandler(
    effects: Flow<ScreenEffect>,
    errorState: MutableState<ReviveError?>,
    displayErrorDialog: MutableState<Boolean>,
    snackbarState: SnackbarHostState,
    navigator: DestinationsNavigator
) {
    val context = LocalContext.current
    // Both scopes belong to this composition, so any snackbar or effect coroutine still running is
    // cancelled when the composable leaves.
    val coroutineScope = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    val effectScope = rememberCoroutineScope()

    // The constant key starts the collector once and keeps it across recompositions, so it keeps
    // the effects flow and lifecycle captured on first composition.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // flowWithLifecycle stops collecting the upstream when the lifecycle drops below STARTED
        // and restarts it on the next STARTED; whether effects emitted meanwhile are kept depends
        // on the flow itself.
        effects.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .collect { effect ->
                // Each effect is handled in its own coroutine so collection is not blocked.
                effectScope.launch {
                    when (effect) {
                        is ScreenEffect.DisplaySnackbar -> coroutineScope.launch {
                            val message = effect.message.asString(context)
                            snackbarState.showSnackbar(
                                message = message,
                                iconId = effect.leadingIcon,
                                backgroundColor = effect.backgroundColor
                            )
                        }

                        is ScreenEffect.ShowErrorDialog -> {
                            // The error is assigned before the flag is raised, so the dialog
                            // already has its error when it becomes visible.
                            errorState.value = effect.error
                            displayErrorDialog.value = true
                        }

                        is ScreenEffect.NavigateBack -> navigator.run {
                            // popBackStack returns false when Home is not in the back stack, for
                            // example after entering from a deep link, and nothing is popped then.
                            val isRouteInBackStack = popBackStack(
                                route = HomeScreenDestination.route,
                                inclusive = false,
                                saveState = false
                            )
                            if (!isRouteInBackStack) {
                                navigate(
                                    HomeScreenDestination.buildRoute(isFromOnboarding = false)
                                ) {
                                    // popUpTo(0) clears the whole stack, so Home becomes the only
                                    // entry.
                                    popUpTo(0)
                                }
                            }
                        }

                        // Dismiss is matched as a single object, not by type.
                        ScreenEffect.Dismiss -> navigator.navigateUp()

                        is ScreenEffect.NavigateToAnimate -> {
                            // Popping first lets the Animate screen replace the current one
                            // instead of stacking above it.
                            if (effect.shouldPopBackstack) {
                                navigator.popBackStack()
                            }

                            val preconfiguredVideoId = effect.preconfiguredVideoId

                            val animateFromPreview = AnimateResultArguments(
                                motionId = effect.motionId,
                                collectionId = effect.collectionId,
                                processingResultId = effect.processingResultId,
                                hasWatermark = effect.hasWatermark,
                                resultFile = effect.resultFile,
                                originalUrl = effect.originalUrl,
                                resultUrl = effect.resultUrl,
                                resultPlaceholder = effect.resultPlaceholder,
                                appliedIntroParams = effect.appliedIntroParams
                            )

                            // A null tools list stays null; otherwise each tool becomes its
                            // toString value in an ArrayList, so two tools give a two-element
                            // ArrayList.
                            val toolsList = effect.tools?.map { it.toString() }?.let { ArrayList(it) }
                            val route = AnimateScreenDestination.buildRoute(
                                arguments = animateFromPreview,
                                searchQuery = effect.searchQuery,
                                tools = toolsList,
                                preconfiguredVideoId = preconfiguredVideoId
                            )
                            navigator.navigate(route)
                        }

                        is ScreenEffect.NavigateToQuarolia -> {
                            if (effect.shouldPopBackstack) {
                                navigator.popBackStack()
                            }
                            val processingResult = effect.processingResult
                            val route =
                                QuaroliaScreenDestination(QuaroliaScreenNavArgs(processingResult))
                            navigator.navigate(route)
                        }

                        is ScreenEffect.NavigateSubscription -> {
                            if (effect.isOnboarding) {
                                navigator.navigate(
                                    HomeScreenDestination.buildRoute(isFromOnboarding = true)
                                ) {
                                    // Home is pushed and everything up to and including the
                                    // onboarding route is removed before Subscription is pushed on
                                    // top, so going back from Subscription lands on Home.
                                    popUpTo("onboarding_screen") { inclusive = true }
                                }
                            }
                            navigator.navigate(
                                SubscriptionScreenDestination(effect.source, effect.payload)
                            )
                        }

                        else -> Unit
                    }
                }
            }
    }
}
