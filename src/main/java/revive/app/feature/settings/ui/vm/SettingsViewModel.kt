/*
 * Turns settings-screen events into one-time effects for the UI, logging an analytics event for
 * most taps. On creation it starts two coroutines in viewModelScope. One builds an
 * AppStatusObserver for every subscription status that billing emits. The other runs
 * SettingsInitialLoader once. These helpers and EraseDataCoroutine receive the view model itself,
 * so they can reach the public fields exposed here. Effects leave either through emitEffect with a
 * ready SettingsAction or through setEffect with a provider object.
 */
package revive.app.feature.settings.ui.vm

import androidx.lifecycle.viewModelScope
import app.presentation.base.BaseViewModel
import app.presentation.base.Tab
import app.billing.AppBilling
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.rateapp.RateAppConfig
import app.rateapp.RemoteRateAppConfig
import app.feature.tabbar.TabBarV2Flags
import revive.app.feature.analytics.ReviveAnalytics
import app.auth.SessionStorage
import account.action.SettingsAction
import account.action.SettingsAction2 as SettingsEvent
import account.action.ViewState
import app.settings.data.EraseDataRepository
import app.settings.data.SettingsRepositoryImpl
import settings.state.AppStatusObserver
import settings.state.EmptyStateProvider
import settings.state.EraseDataCoroutine
import settings.state.ErrorStateFactory
import settings.state.FailureStateProvider
import settings.state.IdleStateProvider
import settings.state.LoadingStateProvider
import settings.state.ReadyStateProvider
import settings.state.SettingsInitialLoader
import java.time.format.DateTimeFormatter

class SettingsViewModel(
    billingClient: AppBilling,
    settingsConfig: RemoteRateAppConfig,
    settingsRepository: SettingsRepositoryImpl,
    sessionStorage: SessionStorage,
    analytics: ReviveAnalytics,
    appRemoteConfig: TabBarV2Flags,
) : BaseViewModel<ViewState, SettingsEvent, SettingsAction>(
    initialState = ViewState.EmptyState,
) {

    /**
     * Constructor arguments are re-exposed under their supertypes (RateAppConfig,
     * EraseDataRepository), so helpers that get this view model see only those interfaces.
     */
    val config: RateAppConfig = settingsConfig
    val settingsRepository: EraseDataRepository = settingsRepository
    private val sessionStorage = sessionStorage
    val analytics = analytics

    /**
     * Read once when the view model is built; a later change to the flag does not update this
     * value.
     */
    val isBottomBarVisible = appRemoteConfig.isBottomTabBarV2Enabled

    /**
     * Formats with a two-digit day, a two-digit month and a four-digit year, separated by slashes.
     */
    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern("dd/MM/yyyy")

    init {
        // launchIn ties the collection to viewModelScope, so it stops when the view model is
        // cleared. A fresh observer is created for each emitted status.
        billingClient.observeActualSubscriptionStatus()
            .onEach { AppStatusObserver(this, it).observe() }
            .launchIn(viewModelScope)

        // This runs independently of the status collection above, so neither is guaranteed to run
        // first.
        viewModelScope.launch { SettingsInitialLoader(this@SettingsViewModel).load() }
    }

    override suspend fun handleEvent(event: SettingsEvent) {
        when (event) {
            is SettingsEvent.RateApp -> emitEffect(SettingsAction.RateApp)
            is SettingsEvent.ShareApp -> {
                // Logged before the config check, so the tap is recorded whichever effect follows.
                analytics.trackSimpleEvent("rate_app_tap", false)
                if (config.isRateAppEnabled()) emitEffect(SettingsAction.OpenHelp)
                else emitEffect(SettingsAction.Dismiss)
            }
            is SettingsEvent.RequestReview -> {
                analytics.trackSimpleEvent("delete_data_tap", false)
                emitEffect(SettingsAction.Close)
            }
            is SettingsEvent.ContactSupport -> {
                analytics.trackSimpleEvent("contact_support_tap", false)
                emitEffect(SettingsAction.ContactSupport(event.email))
            }
            is SettingsEvent.ReviewDismissed -> {
                // The session is loaded at the moment of the event, so the copied id is the one
                // stored at that time.
                emitEffect(SettingsAction.CopyAccountId(sessionStorage.loadSession().userId))
            }
            is SettingsEvent.ShowTermsOfUse -> {
                analytics.trackTermsTap(screenName = "settings")
                emitEffect(SettingsAction.ShowTermsOfUse(url = event.url))
            }
            is SettingsEvent.ShowPrivacyPolicy -> {
                analytics.trackPrivacyTap(screenName = "settings")
                emitEffect(SettingsAction.ShowPrivacyPolicy(url = event.url))
            }
            is SettingsEvent.ClearData -> viewModelScope.launch { EraseDataCoroutine(this@SettingsViewModel).eraseData() }
            is SettingsEvent.ScreenOpened -> {
                analytics.trackSimpleEvent("about_app_tap", false)
            }
            is SettingsEvent.SubmitReview -> {
                // Any rating of 3 or lower, including 0 or a negative value, yields ShareApp; 4
                // and above yields Dismiss. For example, 3 gives ShareApp and 4 gives Dismiss.
                if (event.rate <= 3) emitEffect(SettingsAction.ShareApp)
                else emitEffect(SettingsAction.Dismiss)
            }
            is SettingsEvent.CantOpenUrl -> {
                // The failure goes to both Crashlytics and analytics before the screen is moved
                // back through IdleStateProvider.
                FirebaseCrashlytics.getInstance().recordException(event.throwable)
                analytics.trackGeneralError(null, event.throwable)
                setEffect(IdleStateProvider)
            }
            is SettingsEvent.OnSubscriptionResult, SettingsEvent.RestorePurchases -> Unit
            is SettingsEvent.MenuItemClicked -> {
                // Each of the four Tab cases hands a different provider object to setEffect.
                when (event.menuItem) {
                    is Tab.HomeTab -> setEffect(LoadingStateProvider)
                    is Tab.FavoritesTab -> setEffect(ErrorStateFactory)
                    is Tab.ProfileTab -> setEffect(EmptyStateProvider)
                    is Tab.SearchTab -> setEffect(FailureStateProvider)
                }
            }
            SettingsEvent.SubscribeClicked -> {
                // Logs a category page open with the fixed category "voiceover" before emitting
                // the ReadyStateProvider effect.
                analytics.trackCategoryPageOpen(category = "voiceover")
                setEffect(ReadyStateProvider)
            }
        }
    }

    /**
     * Wraps an already built action in the builder lambda that setEffect takes. It is public so
     * that handleEvent and the helpers given this view model can emit effects the same way.
     */
    fun emitEffect(effect: SettingsAction) {
        setEffect { effect }
    }
}
