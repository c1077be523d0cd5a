/*
 * Shows the paywall for the billing view model's current screen state and reacts to the model's
 * one-off effects. A launched effect collects the effects flow only while the lifecycle is at
 * least STARTED. It passes each event to LifecycleCollectBlock, which handles it in its own
 * coroutine of the composition scope. Events navigate back with a result, start a purchase of the
 * selected plan on the view model's scope, or show a snackbar. User actions on the drawn screens
 * are reported back to the model through sendEvent.
 */
package app.subscription.route

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import hilt.viewmodel.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.viewModelScope
import app.analytics2.LocalReviveAnalytics
import app.compose.util.ActivityUtils
import app.core.progress.ReviveViewLoading
import app.elverix.compose.ReviveIconButton
import app.theme.AppColors
import app.ui.composable.BaseScreen
import kotlinx.coroutines.launch
import com.ramcosta.composedestinations.result.ResultBackNavigator
import revive.app.R
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionResult
import revive.app.feature.subscription.presentation.sendErrorBillingEvent
import revive.app.feature.subscription.presentation.sendSubSubscribeTap
import snackbar.SettingsBottomBar
import snackbar.rememberSnackbarHostState
import subscription.paywall.ScreenState
import subscription.paywall.SubscriptionEffect
import subscription.paywall.SubscriptionScreenEvent
import subscription.views.SpecialOfferScreen
import subscription.views.SubscriptionScreenContent
import subscription.views.SubscriptionScreenContentNew
import subscription.Boundary

@Composable
fun SubscriptionScreen(
    navigator: ResultBackNavigator<SubscriptionResult>,
    model: BillingViewModel = hiltViewModel()
) {
    // This is read only at the end, to tag analytics with the subscription feature source.
    val analytics: ReviveAnalytics = LocalReviveAnalytics.current

    val context = LocalContext.current
    // This may be null, and a Dismiss event then does nothing at all.
    val activity = ActivityUtils.findActivity(context)
    val snackbarHostState = rememberSnackbarHostState()
    val effects = model.effects
    // This scope belongs to the composition, so event handlers launched in it are cancelled when
    // the screen leaves composition.
    val coroutineTitle = rememberCoroutineScope()
    val lifecycleOwner = LocalLifecycleOwner.current
    // The constant key starts this effect once when the screen enters composition, and
    // recomposition does not restart it.
    LaunchedEffect("VIEW_EFFECTS_LAUNCH_KEY") {
        // Every collected event is handled in its own coroutine of the composition scope
        val collectBlock = LifecycleCollectBlock(coroutineTitle) handleEvent@{
            // Here the receiver is the event, so the branches test and read this.
            when (this) {
                is SubscriptionScreenEvent.PaymentSuccess -> {
                    // The true flag, the model's source and the event's payload are sent back to
                    // the caller as the screen's result.
                    navigator.navigateBack(SubscriptionResult(true, model.source.value, this.subscriptionPayload), false)
                }

                // Dismiss starts a purchase of the selected plan rather than closing the screen.
                SubscriptionScreenEvent.Dismiss -> {
                    if (activity != null) {
                        // This is a snapshot of the state at the moment the event is handled, not
                        // at the moment it was sent.
                        val state = model.state.value
                        // Both list states take the first plan flagged as selected, and the
                        // special offer has a single plan. Any other state, such as Error or
                        // Hidden, ends the handler without sending analytics or buying.
                        val selectedSubscriptionPlan = when (state) {
                            is ScreenState.DisplaySubscriptions -> {
                                state.list.firstOrNull { plan -> plan.isSelected }
                            }

                            is ScreenState.DisplaySubscriptionsNew -> {
                                state.list.firstOrNull { plan -> plan.isSelected }
                            }

                            is ScreenState.DisplaySpecialOffer -> {
                                state.subscription
                            }

                            else -> return@handleEvent
                        }

                        // This is null when no plan in the list is selected, for example with an
                        // empty list. In that case only the error code -2402 is reported and no
                        // purchase starts.
                        if (selectedSubscriptionPlan == null) {
                            model.reviveAnalytics.sendErrorBillingEvent(
                                -2402,
                                "Could not buy selected subscription"
                            )
                        } else {
                            // The tap is reported before the purchase is launched, so it is sent
                            // even if the purchase later fails.
                            model.reviveAnalytics.sendSubSubscribeTap(
                                price = selectedSubscriptionPlan.price.formattedPrice,
                                duration = selectedSubscriptionPlan.period.code,
                                id = selectedSubscriptionPlan.sku,
                                screenName = model.configValue.screenName,
                                configName = model.config.getConfigName(model.source),
                                source = model.source.value
                            )

                            // Launching on the view model's scope keeps the purchase running even
                            // if the composition scope is cancelled because the screen leaves.
                            model.viewModelScope.launch {
                                buySelected(model, selectedSubscriptionPlan, activity)
                            }
                        }
                    }
                }

                SubscriptionScreenEvent.Retry -> {
                    // showSnackbar suspends until the snackbar is gone. Because each event has its
                    // own coroutine, this does not hold back later events.
                    snackbarHostState.showSnackbar(context.getString(R.string.error_cant_open_url))
                }

                is SubscriptionScreenEvent.Close -> {
                    // The event carries its own result, which is passed back to the caller
                    // unchanged.
                    navigator.navigateBack(this.result, false)
                }

                else -> {}
            }
        }
        // Collection is cancelled when the lifecycle drops below STARTED and starts again when it
        // returns.
        effects.flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.STARTED
        ).collect { collectBlock.collect(it) }
    }

    // Each new state from the model recomposes the screen below.
    val state by model.state.collectAsState()

    val displayCloseButton = state.displayCloseButton
    BaseScreen {
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            // States not matched here draw nothing, although the close button and snackbar bar
            // still appear.
            when (val screenState = state) {
                is ScreenState.DisplaySubscriptions -> {
                    SubscriptionScreenContent(
                        state = screenState,
                        viewModel = model
                    )
                }

                is ScreenState.DisplaySubscriptionsNew -> {
                    SubscriptionScreenContentNew(
                        backgroundUrl = screenState.backgroundUrl,
                        logoAlignment = state.closeButtonAlignment.toAlignment(),
                        subscriptions = screenState.list,
                        features = screenState.features,
                        onSelect = model::changeSelection,
                        onPurchaseClicked = { model.sendEvent(SubscriptionEffect.Dismissed) },
                        onCantOpenUrl = { model.sendEvent(SubscriptionEffect.CantOpenUrl(it)) }
                    )
                }

                is ScreenState.Error -> {
                    Text("Can't load available subscriptions", modifier = Modifier.align(Alignment.Center))
                }

                is ScreenState.Hidden -> {
                    // The Hidden state shows a centred loading indicator.
                    ReviveViewLoading(modifier = Modifier.align(Alignment.Center))
                }

                is ScreenState.DisplaySpecialOffer -> {
                    SpecialOfferScreen(
                        title = screenState.title,
                        subtitle = screenState.subtitle,
                        mediaUri = screenState.mediaUri,
                        logoAlignment = state.closeButtonAlignment.toAlignment(),
                        starCount = screenState.starsCount,
                        discountPercents = screenState.discountPercents,
                        features = screenState.features,
                        subscription = screenState.subscription,
                        onBuyClick = { model.sendEvent(SubscriptionEffect.Dismissed) }
                    )
                }

                else -> {

                }
            }

            // The close button goes in the top corner opposite the logo: Start puts the logo at
            // TopStart and this button at TopEnd, and End does the reverse.
            if (displayCloseButton) {
                val alignment = if (state.closeButtonAlignment == Boundary.Start) {
                    Alignment.TopEnd
                } else Alignment.TopStart
                ReviveIconButton(
                    modifier = Modifier
                        .statusBarsPadding()
                        .align(alignment)
                        .padding(12.dp),
                    background = Color.Transparent,
                    painter = painterResource(id = R.drawable.ic_close),
                    tint = AppColors.closeIconTint,
                    onClick = { model.sendEvent(SubscriptionEffect.Restore) }
                )
            }

            // This bar hosts the snackbar shown on Retry and is kept above the navigation bar.
            SettingsBottomBar(snackbarHostState, modifier = Modifier
                .align(Alignment.BottomCenter)
                .navigationBarsPadding())
        }
    }
    // Back is always intercepted here, so system back never pops the screen directly and instead
    // goes through the model like the close button.
    BackHandler(true) {
        model.sendEvent(SubscriptionEffect.Restore)
    }
    LaunchedEffect(Unit){
        // This runs once per entry into composition, not on every recomposition.
        analytics.savedData.featureSource = ReviveAnalytics.FeatureSource.SUBSCRIPTION
    }
}

/**
 * The when covers both Boundary values, Start and End, so no else branch is needed.
 */
fun Boundary.toAlignment(): Alignment = when (this) {
    Boundary.End -> Alignment.TopEnd
    Boundary.Start -> Alignment.TopStart
}
