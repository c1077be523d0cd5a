/*
 * Drives the paywall screen. It reads its navigation arguments from SavedStateHandle, starts two
 * collector coroutines on creation, and turns screen events into state changes and one-time
 * effects. A Refresh event collects the available products from billing and maps each emission
 * into a new ScreenState. Selecting a plan rewrites the shown list, then emits the
 * InitialResultSupplier effect. Restore sends close analytics for the listed plans before emitting
 * the result effect. Members are internal so the route helpers, which are built with this view
 * model, can read billing, analytics, config and args.
 */
package revive.app.feature.subscription.presentation

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.analytics2.BillingAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import fensaro.SubscriptionFensaRo
import subscription.paywall.ScreenState
import subscription.paywall.SubscriptionEffect
import subscription.paywall.SubscriptionScreenEvent
import subscription.paywall.subscriptionsOf
import app.paywall.config.PaywallConfig
import app.paywall.config.RemotePaywallConfig
import app.common2.StabilityMarker
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import subscription.SubscriptionConfig
import app.billing6.UiSubscriptionModel
import app.subscription.route.BillingViewModelInitCollector
import app.subscription.route.BillingViewModelStateCollector
import app.subscription.route.InitSubscriptionConfigReference
import app.subscription.route.InitialResultSupplier
import app.subscription.route.ProductListProvider
import app.subscription.route.StateReplacer
import app.subscription.route.SubscriptionResultSupplier
import app.subscription.route.SubscriptionScreenArgs
import app.subscription.route.SubscriptionStateMapper

class BillingViewModel internal constructor(
    internal val billingClient: AppBilling,
    internal val billingAnalytics: BillingAnalytics,
    internal val reviveAnalytics: ReviveAnalytics,
    config: RemotePaywallConfig,
    internal val mapper: StabilityMarker,
    savedStateHandle: SavedStateHandle,
) : BaseViewModel<ScreenState, SubscriptionEffect, SubscriptionScreenEvent>(
    initialState = ScreenState.Hidden,
) {

    /**
     * Exposed under the PaywallConfig interface rather than the remote implementation type.
     */
    internal val config: PaywallConfig = config

    /**
     * The "source" entry is parsed through the navigation type, while "payload" is optional and
     * may be null. If "source" is absent, construction fails with a RuntimeException.
     */
    internal val args = savedStateHandle.get<String>("source")
        ?.let { SubscriptionFensaRo.navType.parseValue(it) }
        ?.let { source ->
            val payload = savedStateHandle.get<SubscriptionScreenPayload>("payload")
            SubscriptionScreenArgs(source, payload)
        }
        ?: throw RuntimeException("'source' argument is mandatory, but was not present!")

    /**
     * Property initializers run top to bottom, so args must stay above this line or source would
     * read an uninitialized value.
     */
    val source = args.source
    /**
     * Computed once, on first read, by InitSubscriptionConfigReference using this view model. It
     * is not computed at construction.
     */
    internal val configValue: SubscriptionConfig by lazy(InitSubscriptionConfigReference(this))

    /**
     * Holds the Lazy wrapper itself rather than its value, so callers decide when the product list
     * is first produced.
     */
    internal val pricesLazy = lazy(ProductListProvider(this))

    init {
        // The two collectors run as separate coroutines with no fixed order between them.
        viewModelScope.launch { BillingViewModelInitCollector(this@BillingViewModel).collect() }
        viewModelScope.launch { BillingViewModelStateCollector(this@BillingViewModel).collect() }
    }

    /**
     * Collecting suspends for as long as the product flow keeps emitting, so a Refresh handled
     * here does not return before then.
     */
    private suspend fun observeSubscriptions() {
        val flow = billingClient.observeAvailableProducts()

        // Every state the mapper produces replaces the current state whole, through setState.
        flow.collect(SubscriptionStateMapper(FlowCollector<ScreenState> { newState -> setState { newState } }, this))
    }

    public override suspend fun handleEvent(event: SubscriptionEffect) {
        when (event) {
            SubscriptionEffect.Refresh -> observeSubscriptions()
            is SubscriptionEffect.SubscriptionSelected -> {
                val subscription = event.subscription
                // For a list with skus A, B and C, tapping B gives A unselected, B selected and C
                // unselected. A special offer has a single plan, which is set selected regardless
                // of sku. Any other state returns with no state change and no effect.
                val newState = when (val state = state.value) {
                    is ScreenState.DisplaySubscriptionsNew -> state.copy(
                        list = state.list.map { it.withSelected(it.sku == subscription.sku) },
                    )
                    is ScreenState.DisplaySubscriptions -> state.copy(
                        list = state.list.map { it.withSelected(it.sku == subscription.sku) },
                    )
                    is ScreenState.DisplaySpecialOffer -> state.copy(
                        subscription = state.subscription.withSelected(true),
                    )
                    else -> return
                }

                // The state is replaced before the effect is sent, so the effect's handler sees
                // the new selection.
                setState(StateReplacer(newState))
                sendEffect(InitialResultSupplier)
            }
            SubscriptionEffect.Dismissed -> sendEffect { SubscriptionScreenEvent.Dismiss }
            is SubscriptionEffect.CantOpenUrl -> {
                // Records the error in Crashlytics and analytics, then asks the screen to retry.
                FirebaseCrashlytics.getInstance().recordException(event.throwable)
                reviveAnalytics.trackGeneralError(null, event.throwable)
                setEffect { SubscriptionScreenEvent.Retry }
            }
            SubscriptionEffect.Restore -> {
                // Runs only when the current state lists plans. The ids, prices and durations
                // lists are built from the same orders, so they line up by index.
                state.value.subscriptionsOf()?.let { orders ->
                    reviveAnalytics.trackSubScreenClose(
                        ids = orders.map(UiSubscriptionModel::sku),
                        prices = orders.map { it.price.formattedPrice },
                        durations = orders.map { it.period.code },
                        source = source.value,
                        screenName = configValue.screenName,
                        configName = config.getConfigName(source),
                        contentId = source.contentId,
                        contentTitle = source.contentTitle,
                        contentCategoryId = source.categoryId,
                        contentCategoryTitle = source.categoryTitle,
                    )

                    // Because source is a val, it is smart-cast here, and its full flag is passed
                    // through as screenId with no plan id.
                    if (source is SubscriptionSource.Onboarding) {
                        reviveAnalytics.trackOnboardingComplete(
                            screenId = source.full,
                            subId = null,
                        )
                    }
                }

                // Emitted even when the current state lists no plans and no analytics were sent.
                setEffect(SubscriptionResultSupplier(this))
            }
        }
    }

    /** Sends a one-time effect to the screen; the route helpers of this screen use it too. */
    internal fun sendEffect(builder: () -> SubscriptionScreenEvent) = setEffect(builder)

    /** Replaces the whole screen state, as the close-button timer does. */
    internal fun replaceState(newState: ScreenState) = setState(StateReplacer(newState))

    /** Marks the plan the user tapped as selected. */
    fun changeSelection(subscription: UiSubscriptionModel) =
        sendEvent(SubscriptionEffect.SubscriptionSelected(subscription))
}
