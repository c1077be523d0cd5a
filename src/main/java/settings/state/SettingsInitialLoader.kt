/*
 * Fills the settings screen with a fixed list of sections and keeps whatever subscription state is
 * already displayed. load replaces the sections in full inside one setState call, so repeated
 * calls leave the same two sections instead of adding more. The banner config is read again from
 * the view model's config on every call. AppStatusObserver keeps existing sections in the same
 * way, so either one can run first without wiping out the other's part.
 */
package settings.state

import account.action.SettingsAction2
import account.action.SubscriptionState
import account.action.ViewState
import app.settings.data.SectionItem
import app.settings.data.SettingsSection
import revive.app.R
import revive.app.feature.settings.ui.vm.SettingsViewModel

class SettingsInitialLoader(
    private val viewModel: SettingsViewModel,
) {
    fun load() {
        viewModel.setState {
            // Before any state exists, the subscription defaults to NotSubscribed until a purchase
            // update replaces it.
            val state = when (this) {
                is ViewState.DisplaySettings -> this.subscriptionState
                ViewState.EmptyState -> SubscriptionState.NotSubscribed
            }
            // Two sections are built, legal with four items and account with three, and each item
            // pairs a label resource with the SettingsAction2 it triggers; items keep the order of
            // these lists, and only the last one carries a subtitle.
            ViewState.DisplaySettings(
                subscriptionState = state,
                bannerConfig = viewModel.config.getBannerConfig(),
                sections = listOf(
                    SettingsSection(
                        titleRes = R.string.title_legal,
                        items = listOf(
                            SectionItem(
                                label = R.string.title_terms,
                                action = SettingsAction2.ShowTermsOfUse(),
                                subtitle = null,
                            ),
                            SectionItem(
                                label = R.string.title_privacy_policy,
                                action = SettingsAction2.ShowPrivacyPolicy(),
                                subtitle = null,
                            ),
                            SectionItem(
                                label = R.string.title_licenses,
                                action = SettingsAction2.ScreenOpened,
                                subtitle = null,
                            ),
                            SectionItem(
                                label = R.string.title_review_app,
                                action = SettingsAction2.RequestReview,
                                subtitle = null,
                            ),
                        ),
                    ),
                    SettingsSection(
                        titleRes = R.string.title_account,
                        items = listOf(
                            SectionItem(
                                label = R.string.title_contact_support,
                                action = SettingsAction2.ContactSupport(),
                                subtitle = null,
                            ),
                            SectionItem(
                                label = R.string.title_review_app_dismiss,
                                action = SettingsAction2.ReviewDismissed,
                                subtitle = null,
                            ),
                            SectionItem(
                                label = R.string.title_share_app,
                                action = SettingsAction2.ShareApp,
                                subtitle = "1.0.68",
                            ),
                        ),
                    ),
                )
            )
        }
    }
}
