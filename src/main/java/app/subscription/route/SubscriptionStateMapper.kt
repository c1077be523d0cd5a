/*
 * Turns each product-loading result into a paywall ScreenState and passes it to an upstream
 * collector, sitting as a FlowCollector between the billing flow and the screen. Loading hides the
 * paywall and an error shows an error state. On success, configured subscriptions are matched to
 * loaded product details, then one of three layouts (special offer, new design, classic) is chosen
 * by source and config flags. A success may also start a delayed close-button reveal in the view
 * model's scope.
 */
package app.subscription.route

import android.net.Uri
import androidx.lifecycle.viewModelScope
import app.billing6.AccessedFeature
import app.result.Result
import com.android.billingclient.api.ProductDetails
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import revive.app.R
import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import subscription.paywall.ScreenState
import ui.text.UiText

class SubscriptionStateMapper(
    private val upstream: FlowCollector<ScreenState>,
    private val billingViewModel: BillingViewModel,
) : FlowCollector<Result<ProductDetails>> {

    override suspend fun emit(value: Result<ProductDetails>) {

        // Read once per emission; this value feeds both ScreenState.Error and every
        // closeButtonAlignment below.
        val pricesLazy = billingViewModel.pricesLazy

        val state = when (value) {
            Result.Loading -> {
                ScreenState.Hidden
            }

            is Result.Error -> {
                // The error's content is not used; the screen only receives pricesLazy.value.
                ScreenState.Error(pricesLazy.value)
            }

            is Result.Success -> {
                // Walks the configured subscriptions in config order and keeps only those whose
                // sku matches a loaded productId, so skus with no loaded product are dropped
                // without notice; if several products share an id, find takes the first. The
                // mapped models are then sorted by ProductOrderComparator.
                val models = billingViewModel.configValue.subscriptions.mapNotNull { eligibility ->
                    val productDetails = value.content.find { it.productId == eligibility.sku }
                    productDetails?.let {
                        billingViewModel.mapper.map(
                            preselectedSubscriptionId = billingViewModel.configValue.preselectedSubscriptionId,
                            subscription = eligibility,
                            productDetails = productDetails
                        )
                    }
                }.sortedWith(ProductOrderComparator())
                val config = billingViewModel.config
                val source = billingViewModel.source
                // The delay is multiplied by 1000 before being passed to delayCloseButton, so 3
                // becomes 3000.
                val closeBtnDelay = config.getCrossDelay(source)

                // Launched in viewModelScope, so the reveal outlives this emit and is cancelled
                // with the view model; every successful emission with a positive delay launches
                // another such coroutine, and zero or negative launches nothing.
                if (closeBtnDelay > 0) {
                    billingViewModel.viewModelScope.launch {
                        delayCloseButton(closeBtnDelay * 1000, billingViewModel)
                    }
                }
                // The button starts hidden exactly when a reveal was scheduled: a delay of 3 gives
                // false, a delay of 0 gives true.
                val isCloseButtonVisible = !(closeBtnDelay > 0)

                when {
                    // Checked first, so even a special-offer source falls back to Error when no
                    // configured product was loaded; this also keeps models.first() below from
                    // throwing.
                    models.isEmpty() -> {
                        ScreenState.Error(pricesLazy.value)
                    }

                    // Promo and deeplink sources get the special-offer layout, tested before the
                    // design flag so that flag cannot override it.
                    billingViewModel.source == SubscriptionSource.ReviveNPromo ||
                            billingViewModel.source is SubscriptionSource.Deeplink -> {
                        val subscription = billingViewModel.configValue
                        // ReviveNPromo shows the config subtitle as is, or null when absent;
                        // Deeplink always uses a fixed string resource.
                        val subtitleText = when (billingViewModel.source) {
                            SubscriptionSource.ReviveNPromo ->
                                subscription.subtitle?.let { UiText.DynamicString(it) }

                            is SubscriptionSource.Deeplink ->
                                UiText.StringResource(R.string.permissions_permanent_home_title)

                            else ->
                                UiText.StringResource(R.string.main_pro_button_title)
                        }
                        // For Deeplink the config subtitle instead becomes feature lines, split on
                        // newlines, so a two-line subtitle gives two items; ReviveNPromo gets null
                        // features.
                        val descriptionItems =
                            if (source is SubscriptionSource.Deeplink) {
                                subscription.subtitle?.split("\n")
                            } else null

                        // Stars come from getRevivesPromoEnabled for ReviveNPromo and are 0 for
                        // Deeplink.
                        val revivesCount =
                            if (source == SubscriptionSource.ReviveNPromo) config.getRevivesPromoEnabled() else 0
                        // Takes the model flagged as selected, else the first after sorting.
                        val selectedModel = models.find { it.isSelected } ?: models.first()
                        // The discount is clamped to 0..99, so 120 shows as 99 and -5 as 0; a
                        // missing background URL becomes Uri.EMPTY and a missing title a fixed
                        // string resource.
                        ScreenState.DisplaySpecialOffer(
                            subscription = selectedModel,
                            mediaUri = subscription.backgroundUrl?.let(Uri::parse)
                                ?: Uri.EMPTY,
                            title = subscription.title?.let { UiText.DynamicString(it) }
                                ?: UiText.StringResource(
                                    R.string.multiface_converter_restore_promo_title
                                            ),
                            subtitle = subtitleText,
                            starsCount = revivesCount,
                            features = descriptionItems,
                            discountPercents = selectedModel.discountPercents.coerceIn(0, 99),
                            displayCloseButton = isCloseButtonVisible,
                            closeButtonAlignment = pricesLazy.value
                        )
                    }

                    // Because && binds tighter than ||, the pro-content flag gates only the
                    // ProMotion pair and the IntroPreconfigured payload check gates only AddIntro;
                    // the design flag, Onboarding and QuaroliaWithResult each qualify alone.
                    config.getIsNewPaywallDesignEnabled() || source is SubscriptionSource.Onboarding ||
                            source is SubscriptionSource.QuaroliaWithResult ||
                            (source is SubscriptionSource.ProMotion ||
                                    source is SubscriptionSource.ProMotionWithResult) &&
                            config.isProContentResultPaywallEnabled ||
                            source is SubscriptionSource.AddIntro && billingViewModel.args.payload is SubscriptionScreenPayload.IntroPreconfigured -> {

                        // A background URL in the navigation payload overrides the config one,
                        // which is used when the payload or its URL is null.
                        val _backgroundUrl =
                            billingViewModel.args.payload?.backgroundUrl ?: billingViewModel.configValue.backgroundUrl
                        val title = billingViewModel.configValue.title
                        // This layout always shows the same four icon-and-title feature rows,
                        // unlike the other layouts, which take features from the config subtitle.
                        val accessedFeature = listOf(
                            AccessedFeature(
                                R.drawable.paywall_pictures_icon,
                                R.string.paywall_pictures_title
                            ),
                            AccessedFeature(
                                R.drawable.paywall_videos_icon,
                                R.string.paywall_videos_title
                            ),
                            AccessedFeature(
                                R.drawable.paywall_vote_icon,
                                R.string.paywall_vote_title
                            ),
                            AccessedFeature(
                                R.drawable.paywall_convert_incon,
                                R.string.paywall_convert_title
                            )
                        )

                        ScreenState.DisplaySubscriptionsNew(
                            list = models,
                            backgroundUrl = _backgroundUrl,
                            title = title,
                            features = accessedFeature,
                            displayCloseButton = isCloseButtonVisible,
                            closeButtonAlignment = pricesLazy.value
                        )

                    }

                    else -> {
                        // Every remaining source gets the classic layout; the config subtitle
                        // split on newlines becomes the feature list, or null when there is no
                        // subtitle.
                        ScreenState.DisplaySubscriptions(
                            list = models,
                            backgroundUrl = billingViewModel.configValue.backgroundUrl,
                            title = billingViewModel.configValue.title,
                            features = billingViewModel.configValue.subtitle?.split("\n"),
                            displayCloseButton = isCloseButtonVisible,
                            closeButtonAlignment = pricesLazy.value
                        )
                    }
                }
            }
        }
        // One state goes upstream for each incoming value, whichever branch built it.
        upstream.emit(state)
    }

}
