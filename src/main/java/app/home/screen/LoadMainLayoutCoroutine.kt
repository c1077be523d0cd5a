/*
 * Loads the home layout. It checks the subscription, publishes Loading, then collects the layout
 * flow for the remote-config bucket through CategoryMapCollector, which turns each emitted list
 * into display state. run suspends until the flow completes or fails. Any failure other than
 * cancellation ends in an Error state that keeps the subscriber flag.
 */
package app.home.screen

import app.home.banner.BannerItem
import app.effect.HomeState
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import revive.app.feature.home.presentation.HomeViewModel
import logging.Logger
import com.google.firebase.crashlytics.FirebaseCrashlytics

class LoadMainLayoutCoroutine(private val viewModel: HomeViewModel) {
    suspend fun run() {
        // Queried once up front. The same flag is reused for Loading, for every new DisplayContent
        // and for Error, so this code does not pick up a subscription change made during
        // collection.
        val isSubscriber = viewModel.billingClient.hasActiveSubscription()
        viewModel.setState {
            HomeState.Loading(
                subscribeButtonText = viewModel.configUrl,
                isProUser = isSubscriber,
            )
        }

        try {
            viewModel.collectionRepository
                .observeMotionsByQuery(viewModel.homeRemoteConfig.homeLayoutBucket)
                .collect(
                    CategoryMapCollector(
                        FlowCollector<List<BannerItem>> { items ->
                            val current = viewModel.state.value
                            // An existing DisplayContent keeps its banners, playing item and
                            // permission source and only swaps its items. Any other state gets a
                            // fresh DisplayContent, with banners built at that moment.
                            val newState =
                                if (current is HomeState.DisplayContent) {
                                    current.copy(items = items)
                                } else {
                                    HomeState.DisplayContent(
                                        items = items,
                                        subscribeButtonText = viewModel.configUrl,
                                        isProUser = isSubscriber,
                                        banners = viewModel.buildBanners(),
                                        currentlyPlayingItem = null,
                                        requestPushPermissionSource = null,
                                    )
                                }
                            viewModel.setState { newState }
                        },
                        viewModel,
                    )
                )
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine stops normally instead of being reported
            // and shown as an error.
            throw e
        } catch (e: Throwable) {
            // Any other throwable from the flow or collector is logged, reported and shown as Error,
            // which ends the collection.
            Logger.e(e, "loadMainLayout error")
            FirebaseCrashlytics.getInstance().recordException(e)
            viewModel.setState {
                HomeState.Error(
                    message = "An error occurred",
                    exception = e,
                    subscribeButtonText = viewModel.configUrl,
                    isProUser = isSubscriber,
                    requestPushPermissionSource = this.requestPushPermissionSource,
                )
            }
        }
    }
}
