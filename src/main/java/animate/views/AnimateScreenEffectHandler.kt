/*
 * Turns one-shot screen effects from a flow into UI actions: an error dialog flag, snackbars, a
 * storage permission request and navigation. One LaunchedEffect collects the flow only while the
 * lifecycle is at least STARTED. It hands each effect to its own coroutine in a composition-bound
 * scope. Dialog state goes into the caller's two MutableState holders and messages go into the
 * shared SnackbarHostState. Screen changes go through AppNavigator, and NavigateWithPopUpLambda
 * supplies the pop-up options when Home must be rebuilt.
 */
@file:OptIn(com.google.accompanist.permissions.ExperimentalPermissionsApi::class)

package animate.views

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import app.destinations.CarouselScreenDestination
import app.destinations.HomeScreenDestination
import app.destinations.ImageProcessingScreenDestination
import app.destinations.SubscriptionScreenDestination
import export.ScreenEffect
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import navigation.AppNavigator
import app.gallery.state.PermissionType
import revive.app.R
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.subscription.presentation.SubscriptionSource
import app.core.snackbar.displaySettingsSnackbar
import snackbar.SnackbarHostState
import app.theme.AppColors

@Composable
fun AnimateScreenEffectHandler(
    effects: Flow<ScreenEffect>,
    error: MutableState<ReviveError?>,
    displayErrorDialog: MutableState<Boolean>,
    snackbarHostState: SnackbarHostState,
    navigator: AppNavigator,
    storagePermissionState: com.google.accompanist.permissions.MultiplePermissionsState
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    // Handling each effect in its own coroutine from this scope keeps a suspending snackbar call
    // from holding up the next effect; these coroutines end with the composition, not with the
    // lifecycle.
    val coroutineScope = rememberCoroutineScope()

    // The constant key starts collection once on entering composition and recomposition does not
    // restart it, so later arguments such as a new effects flow are not picked up.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // Collection is cancelled below STARTED and restarted on return, so no effect is handled
        // while the screen is in the background.
        effects.flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.STARTED
        ).collect { effect ->
            coroutineScope.launch {
                when (effect) {
                    is ScreenEffect.ShowErrorDialog -> {
                        // Resets the shared error holder to null before raising the dialog flag.
                        error.value = null
                        displayErrorDialog.value = true
                    }

                    is ScreenEffect.ShowAppAbsent -> {
                        snackbarHostState.showSnackbar(
                            message = context.getString(R.string.snackbar_app_absent, effect.appName),
                            iconId = effect.action.iconRes,
                            backgroundColor = AppColors.snackbarIconTint
                        )
                    }

                    // This and the next three effects show fixed string resources: the
                    // save-completed message with its icon here, then a share error, a save error,
                    // and a copied-deeplink message with its icon.
                    ScreenEffect.ShowLoading -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.result_save_completed),
                        iconId = R.drawable.ic_save_completed
                    )

                    ScreenEffect.ShowToast -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.error_share),
                    )

                    ScreenEffect.HideLoading -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.error_save_result)
                    )

                    ScreenEffect.ShowSubscriptionPrompt -> snackbarHostState.showSnackbar(
                        message = context.getString(R.string.result_deeplink_copied),
                        iconId = R.drawable.ic_deeplink_copied,
                    )

                    is ScreenEffect.NavigateSubscriptionScreen -> {
                        // For these four sources the subscription screen opens on top of the
                        // current back stack; AddIntro is matched by equality, the others by type.
                        // Any other source first rewinds the stack to Home.
                        if (effect.source !is SubscriptionSource.ZombieEffect
                            && effect.source !is SubscriptionSource.RemoveAds
                            && effect.source !is SubscriptionSource.ReviveNPromo
                            && effect.source != SubscriptionSource.AddIntro
                        ) {
                            // Home is not on the back stack yet: put it under the subscription screen
                            if (!navigator.popBackStack(HomeScreenDestination, inclusive = false, saveState = false)) {
                                // Home is missing, so its route built with true is pushed while
                                // popping up to Onboarding inclusively, which clears Onboarding
                                // and anything above it if present.
                                navigator.navigate(
                                    HomeScreenDestination.buildRoute(true),
                                    builder = NavigateWithPopUpLambda
                                )
                            }
                        }

                        // Runs for every source, so the subscription screen ends up either above
                        // Home or above the current screen.
                        navigator.navigate(
                            SubscriptionScreenDestination(effect.source),
                        )
                    }

                    is ScreenEffect.NavigateBack -> navigator.navigateUp()
                    is ScreenEffect.NavigateCarousel -> navigator.navigate(
                        CarouselScreenDestination.buildRouteWith(
                            displayStrategy = DisplayStrategy.DisplaySingleCached(
                                introId = effect.motion.motionItemId,
                                cacheCollectionId = effect.motion.motionCollectionId,
                            ),
                            isCachingEnabled = true,
                            false,
                            null
                        )
                    )
                    is ScreenEffect.DismissRationale -> navigator.popBackStack(
                        CarouselScreenDestination, inclusive = true
                    )
                    is ScreenEffect.DisplayPermissionRationale -> {
                        displaySettingsSnackbar(
                            context = context,
                            snackbarHostState = snackbarHostState,
                            text = effect.permission.message
                        )
                    }
                    // Pops back to the carousel but keeps it, unlike DismissRationale, which
                    // removes the carousel entry too.
                    ScreenEffect.CloseProcessingScreen -> navigator.popBackStack(CarouselScreenDestination, false)
                    is ScreenEffect.RequestPermission -> {
                        // Only the storage permission has a launcher here; other permission types
                        // are ignored.
                        if (effect.permission == PermissionType.Storage) {
                            storagePermissionState.launchMultiplePermissionRequest()
                        }
                    }
                    is ScreenEffect.OpenProcessingScreen -> {
                        // When set, the current top entry is removed first, so the processing
                        // screen replaces it instead of stacking above it.
                        if (effect.popBackStack) {
                            navigator.popBackStack()
                        }
                        navigator.navigate(ImageProcessingScreenDestination(effect.args))
                    }
                }
            }
        }
    }
}
