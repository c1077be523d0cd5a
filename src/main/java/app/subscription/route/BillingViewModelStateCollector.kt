/*
 * Sends a subscription-screen-open analytics event once, the first time the billing view model's
 * state shows subscription offers. The state flow is wrapped in a filtering flow whose emitter
 * drops every state except the three offer-display states. take(1) then ends collection after the
 * first state that passes, and that state reaches the analytics emitter. The emitter reads the
 * view model's current state instead of the emitted value. It sends SKUs, price micros, period
 * codes and source details taken from the view model.
 */
package app.subscription.route

import app.billing6.UiSubscriptionModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take

import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.categoryId
import revive.app.feature.subscription.presentation.categoryTitle
import revive.app.feature.subscription.presentation.contentId
import revive.app.feature.subscription.presentation.contentTitle
import revive.app.feature.subscription.presentation.subscriptionOpen

import subscription.paywall.ScreenState
import subscription.paywall.subscriptionsOf

internal class BillingViewModelStateCollector(private val viewModel: BillingViewModel) {

    /**
     * Collect billingViewModel state and send corresponding analytics events
     */
    suspend fun collect() {
        // This suspends until the first offer state arrives; take(1) then completes, so the call
        // returns after sending at most one event.
        viewModel
            .state
            .collectWithFilter { collect(BillingScreenOpenEmitter(viewModel)) }
    }

    /**
     * Flow that passes on only the states showing subscription offers.
     * First goes through the filter, then gets collected by the sending to analytics collector
     */
    private class BillingStateFilterCollector(
        private val source: Flow<ScreenState>
    ) : Flow<ScreenState> {

        /**
         * Each collection subscribes to the source again and wraps the downstream collector, so
         * only offer states are passed on.
         */
        override suspend fun collect(collector: FlowCollector<ScreenState>) {
            source.collect(BillingStateFilterEmitter(collector))
        }
    }

    /**
     * Sends the subscription screen open event to ReviveAnalytics
     */
    private class BillingScreenOpenEmitter(private val viewModel: BillingViewModel) :
        FlowCollector<ScreenState> {

        override suspend fun emit(value: ScreenState) {
            // The event is built from the state value at the moment of emission, not from the
            // emitted state. If subscriptionsOf gives null, no event is sent and take(1) still
            // finishes.
            viewModel.state.value.subscriptionsOf()?.let {
                val content = viewModel.source

                // All three lists map the same subscriptions in the same order, so index i in ids,
                // prices and durations describes one subscription.
                viewModel.reviveAnalytics.subscriptionOpen(
                    ids = it.map(UiSubscriptionModel::sku),
                    prices = it.map { subscription -> subscription.price.priceAmountMicros },
                    durations = it.map { subscription -> subscription.period.code },
                    source = content.value,
                    screenName = viewModel.configValue.screenName,
                    configName = viewModel.config.getConfigName(content),
                    contentId = content.contentId,
                    contentTitle = content.contentTitle,
                    categoryId = content.categoryId,
                    categoryTitle = content.categoryTitle
                )
            }
        }
    }

    /**
     * Passes on only the states that display subscription offers
     */
    private class BillingStateFilterEmitter<T>(
        private val collector: FlowCollector<T>
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Any other state is dropped here, so nothing reaches the downstream collector for it
            // and take(1) keeps waiting.
            if (value is ScreenState.DisplaySubscriptionsNew ||
                value is ScreenState.DisplaySpecialOffer ||
                value is ScreenState.DisplaySubscriptions
            ) {
                collector.emit(value)
            }
        }
    }

    // Only the first offer state is reported
    private suspend fun Flow<ScreenState>.collectWithFilter(
        action: suspend Flow<ScreenState>.() -> Unit
    ) = BillingStateFilterCollector(source = this)
        .take(1)
        .action()
}
