/*
 * Renders the home screen and turns the view model's state and one-off effects into UI and
 * navigation. State is collected from the model and handed to the toolbar, body and overlay
 * composables. User actions and results go back to the model as HomeEvent values through
 * sendEvent, including the update flow, the subscription screen, the review sheet and URL
 * failures. Effects from the model's effects flow are dispatched by one handler that navigates,
 * opens the rating sheet, shows snackbars or drives the in-app update flow.
 */
package app.home.screen

import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.SnackbarDuration
import androidx.compose.material.SnackbarResult
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionStatus
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.home.presentation.HomeViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult
import app.effect.HomeEvent
import app.effect.SideEffect
import app.destinations.CarouselScreenDestination
import app.destinations.CategoryScreenDestination
import app.destinations.FavouritesScreenDestination
import app.destinations.ProfileScreenDestination
import app.destinations.QuaroliaContentScreenDestination
import app.destinations.SearchScreenDestination
import app.destinations.SubscriptionScreenDestination
import carousel.CarouselScreenNavArgs
import category.CategoryNavArgs
import app.presentation.base.SurfaceBoxScreen
import app.zenlabex.RateAppBottomSheetLayout
import app.home.views.PushPermissionsHandler
import app.compose.util.close
import app.compose.util.requiredPermissions
import app.compose.util.rememberNotificationPermissionState
import app.compose.util.onTransitionFinished
import app.ui.util.rememberMutableState
import app.ui.util.clickableWithoutRipple
import app.core.snackbar.displaySettingsSnackbar
import app.theme.AppColors
import bottomsheet.PushPermissionResult2
import com.ramcosta.composedestinations.result.ResultRecipient
import image.AppIcon
import snackbar.SnackbarHostState
import navigation.AppNavigator

/**
 * Takes the subscription destination's result recipient from the navigation host; the model
 * defaults to the Hilt-provided instance.
 */
@OptIn(ExperimentalMaterialApi::class, ExperimentalPermissionsApi::class)
@Composable
fun AnimatedVisibilityScope.HomeScreen(
    navigator: AppNavigator,
    model: HomeViewModel = hiltViewModel(),
    resultRecipient: ResultRecipient<SubscriptionScreenDestination, SubscriptionResult>,
) {
    val state = model.state.collectAsState()
    val density = LocalDensity.current
    val snackbarHostState = remember { SnackbarHostState() }
    // Launcher used by the StartUpdate effect; whatever result the started intent sender returns
    // is forwarded unchanged to the model.
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult(),
    ) { result ->
        model.sendEvent(HomeEvent.OnUpdateResultReceived(result))
    }

    // Any result from the subscription screen, whatever its value, is reported to the model as
    // BackPressed.
    resultRecipient.onNavResult {
        model.sendEvent(HomeEvent.BackPressed)
    }

    // Keyed on the text itself, so the remembered value changes only when the state's button text
    // changes.
    val subscribeButtonText = remember(state.value.subscribeButtonText) {
        state.value.subscribeButtonText
    }

    val listState = rememberLazyListState()

    // Logo alpha grows with scrolling: the offset in pixels divided by the 96 dp threshold, plus
    // the first visible index, capped at 1. At density 2 the threshold is 192 px, so an offset of
    // 96 on item 0 gives 0.5, and any position past item 0 gives 1. derivedStateOf only notifies
    // readers when this result changes.
    val alphaState = remember {
        with(density) {
            // Computed once, inside remember, with the density present at first composition.
            val showLogoThresholdPx = 96.dp.toPx()
            derivedStateOf {
                val alphaProgress =
                    (listState.firstVisibleItemScrollOffset / showLogoThresholdPx + listState.firstVisibleItemIndex)
                minOf(alphaProgress.toFloat(), 1f)
            }
        }
    }
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    // Mode of the rating sheet; starts as REVIEW and is overwritten by the Cancel and Reload
    // effects just before the sheet opens.
    val permissionResult = rememberMutableState(PushPermissionResult2.REVIEW)
    val permissionState = rememberNotificationPermissionState()
    // Runs after the enter transition finishes and tells the model whether notification permission
    // is currently granted.
    onTransitionFinished {
        val permissions = requiredPermissions
        val areEqual = permissionState.status == PermissionStatus.Granted
        model.sendEvent(HomeEvent.EnterScreen(areEqual))
    }

    val modifier = Modifier.statusBarsPadding()
    val context = LocalContext.current
    // Suspending handler, so effects such as sheetState.show and the indefinite snackbar can wait
    // without blocking the collection of further effects.
    val sideEffectHandler: suspend (SideEffect) -> Unit = { effect ->
        when (effect) {
            is SideEffect.OpenUrl -> {
                // startActivity throws if no app can handle the view intent; the URL and exception
                // go back to the model instead of escaping. The new-task flag lets the start work
                // from a non-Activity context.
                try {
                    context.startActivity(
                        Intent(Intent.ACTION_VIEW, effect.url).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                } catch (ex: Exception) {
                    model.sendEvent(HomeEvent.CantOpenUrl(effect.url, ex))
                }
            }

            is SideEffect.NavigateToSubscriptionScreen -> {
                navigator.navigate(
                    SubscriptionScreenDestination(
                        effect.source,
                    )
                )
            }

            // Both sheet effects set the mode before showing, so the sheet opens already in REVIEW
            // here or SUCCESS below.
            SideEffect.Cancel -> {
                permissionResult.value = PushPermissionResult2.REVIEW
                sheetState.show()
            }

            SideEffect.Reload -> {
                permissionResult.value = PushPermissionResult2.SUCCESS
                sheetState.show()
            }

            is SideEffect.DisplaySnackbar -> {
                displaySettingsSnackbar(
                    snackbarHostState = snackbarHostState,
                    text = effect.message,
                    context = context,
                )
            }

            SideEffect.Dismiss -> {
                navigator.navigate(FavouritesScreenDestination)
            }

            SideEffect.Finish -> {
                navigator.navigate(ProfileScreenDestination)
            }

            is SideEffect.NavigateToCarousel -> {
                navigator.navigate(
                    CarouselScreenDestination.buildRoute(
                        navArgs = CarouselScreenNavArgs(
                            effect.strategy,
                        ),
                    ),
                )
            }

            is SideEffect.NavigateToCategory -> {
                navigator.navigate(
                    CategoryScreenDestination.buildRoute(
                        navArgs = CategoryNavArgs(
                            effect.source,
                            false,
                        ),
                    ),
                )
            }

            SideEffect.Refresh -> {
                navigator.navigate(SearchScreenDestination)
            }

            SideEffect.Retry -> {
                navigator.navigate(QuaroliaContentScreenDestination)
            }

            SideEffect.Close -> {
                context.close()
            }

            is SideEffect.StartUpdate -> {
                // Hands the launcher to the update status; its outcome later arrives through the
                // launcher callback, which forwards it to the model.
                effect.status.launch(launcher)
            }

            is SideEffect.ReadyForInstall -> {
                // Indefinite duration means this suspends until the user taps the action or the
                // snackbar is dismissed; only the action completes the update with the effect's
                // request.
                val result = snackbarHostState.showSnackbar(
                    message = context.getString(R.string.update_downloaded),
                    actionLabel = context.getString(R.string.action_complete),
                    duration = SnackbarDuration.Indefinite,
                    backgroundColor = AppColors.snackbarColor,
                )
                when (result) {
                    SnackbarResult.ActionPerformed -> {
                        model.sendEvent(HomeEvent.CompleteUpdate(effect.request))
                    }

                    SnackbarResult.Dismissed -> {}
                }
            }
        }
    }

    // The rating sheet wraps the whole screen, and the submitted rating and review text go
    // straight to the model.
    RateAppBottomSheetLayout(
        modifier = modifier,
        sheetState = sheetState,
        dialogState = permissionResult,
        onSubmitReviewClick = { rate, review ->
            model.sendEvent(HomeEvent.SubmitReview(rate, review))
        },
    ) {
        // The toolbar gets the alpha state and button text, the body gets the list, snackbar host,
        // model and permission state, and the overlay is built from the model.
        SurfaceBoxScreen(
            toolbar = { HomeScreenContent(alphaState, state, subscribeButtonText, navigator) },
            content = { padding ->
                ScreenContentRenderer(state, listState, snackbarHostState, model, permissionState).run { Render(padding) }
            },
            overlay = { HomeScreenContent2(model)(this) },
        )
    }

    // Reacts to the state's push permission request source and reports outcomes through sendEvent.
    PushPermissionsHandler(state.value.requestPushPermissionSource, model::sendEvent)

    val effects = model.effects

    val lifecycleOwner = androidx.compose.ui.platform.LocalLifecycleOwner.current
    // Handler jobs launched in this scope belong to the composition, so they are cancelled when
    // the screen leaves it.
    val coroutineScope = rememberCoroutineScope()
    // Effects are collected only while the screen is at least STARTED; each one runs in its own job.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // Because the key is a constant, collection starts once when the screen enters composition
        // and is not restarted on recomposition.
        lifecycleOwner.lifecycle.let { lifecycle ->
            effects.flowWithLifecycle(lifecycle, Lifecycle.State.STARTED).collect { effect ->
                coroutineScope.launch {
                    sideEffectHandler(effect)
                }
            }
        }
    }
}

/**
 * Horizontal logo drawn at a fixed 120 by 40 dp.
 */
@Composable
fun ReviveLogo() {
    AppIcon(
        resId = R.drawable.revive_horizontal_logo,
        contentDescription = "revive_horizontal_logo",
        modifier = Modifier.size(width = 120.dp, height = 40.dp).clickableWithoutRipple {},
    )
}
