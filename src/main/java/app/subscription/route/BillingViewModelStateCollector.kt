package app.subscription.route

import app.billing6.UiSubscriptionModel

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.take

import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.getCategoryId
import revive.app.feature.subscription.presentation.getCategoryTitle
import revive.app.feature.subscription.presentation.getContentId
import revive.app.feature.subscription.presentation.getContentTitle

import subscription.paywall.ScreenState
import subscription.paywall.subscriptionsOf

internal class BillingViewModelStateCollector(private val viewModel: BillingViewModel) {

    /**
     * Collect billingViewModel state and send corresponding analytics events
     */
    suspend fun collect() {
        // The filter runs before take(1), so states that show no offers never use up the single
        // slot. The first offer state sends one event, and then collection ends and this returns.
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
         * Each upstream state passes through the filter emitter before reaching the downstream
         * collector.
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
            // This reads the view model's current state rather than the emitted value. When
            // subscriptionsOf returns null, no event is sent.
            subscriptionsOf(viewModel.state.value)?.let {
                val content = viewModel.source

                viewModel.reviveAnalytics.subscriptionOpen(
                    ids = it.map(UiSubscriptionModel::sku),
                    prices = it.map { subscription -> subscription.price.amount },
                    durations = it.map { subscription -> subscription.period.duration },
                    source = content.value,
                    screenName = viewModel.getConfigValue().screenName,
                    configName = viewModel.config.getConfigName(content),
                    contentId = content.getContentId(),
                    contentTitle = content.getContentTitle(),
                    categoryId = content.getCategoryId(),
                    categoryTitle = content.getCategoryTitle()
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
            // Only these three offer states are forwarded; every other state is dropped silently.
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
