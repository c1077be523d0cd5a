/*
 * Drives the home screen by turning each HomeEvent into state changes, one-off side effects and
 * analytics calls, and hands much of the work to reducer and coroutine objects that receive the
 * view model itself. The init block starts the initial load and the pro-status observation.
 * onAppStarted and onScreenEntered bump counters kept in the simple data source and use them to
 * decide whether to open the paywall, ask for push permission or show the rate dialog. The
 * requestPushPermissionSource field of the state records which UI asked for permission, so that a
 * later permission result or Stop event can finish that request. updateRequested is shared by
 * onAppStarted and onBackPressed, so the update status is requested at most once.
 */
package revive.app.feature.home.presentation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import androidx.work.WorkManager
import app.audience.Audience
import app.home.banner.BannerStyle
import app.home.banner.PromoBanner
import app.presentation.base.BaseViewModel
import app.billing.AppBilling
import app.deeplink.DeeplinkManager
import app.destinations.HomeScreenDestination
import app.effect.HomeEvent
import app.effect.HomeState
import app.effect.SideEffect
import app.effect.copyWithSource
import app.favourites2.ToggleFavouriteUseCase
import feed.motion.repository.FeedCollectionRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import app.preferences.UserPreferencesHolder
import home.collections.NewContentScheduler
import app.analytics.properties.CategoryAnalyticProperty
import app.rateapp.RateAppConfig
import app.rateapp.RemoteRateAppConfig
import remoteconfig.AppRemoteConfig
import remoteconfig.AppRemoteConfigImpl
import remoteconfig.HomeLayoutBuckets
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.home.domain.model.FeedAction
import app.home.screen.ApplyHomeStateReducer
import app.home.screen.BannerInfoProvider
import app.home.screen.CollectionStartLambda
import app.home.screen.EmptyStateLambda
import app.home.screen.FavouriteToggleUpdater
import app.home.screen.FirstStateLambda
import app.home.screen.NotificationActionLambda
import app.home.screen.SecondStateLambda
import app.home.screen.ToolbarStateReducer
import prefs.Preferences.PreferencesDefaults.getLongOrZero
import app.home.screen.CoverCollectionAction
import app.home.screen.DefaultActionProvider
import app.home.screen.EmptyActionProvider
import app.home.screen.handleUpdateStatusCoroutine
import app.home.screen.initialLoadCoroutine
import app.home.screen.LoadMainLayoutCoroutine
import app.home.screen.NavigationStateLambda
import app.home.screen.observeProStatusCoroutine
import app.home.screen.RecomputeStateHandler
import app.home.screen.SubscriptionLambda
import app.home.screen.ToggleFavouritesCoroutine
import app.home.screen.UriAction
import app.animation.AnimationUsageCounter
import home.analytics.HomeAnalytics
import app.update.InAppUpdateManager
import app.update.UpdateStatus
import app.ui.views.CollectionItemEvent

class HomeViewModel(
    val collectionRepository: FeedCollectionRepository,
    val billingClient: AppBilling,
    val analytics: HomeAnalytics,
    homeRemoteConfig: AppRemoteConfigImpl,
    settingsConfig: RemoteRateAppConfig,
    val userPreferences: AnimationUsageCounter,
    val mapper: UserPreferencesHolder,
    val savedStateHandle: SavedStateHandle,
    val newContentNotifier: NewContentScheduler,
    val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    val updateManager: InAppUpdateManager,
    val deeplinkManager: DeeplinkManager,
) : BaseViewModel<HomeState, HomeEvent, SideEffect>(
    initialState = HomeState.Loading(
        subscribeButtonText = homeRemoteConfig.subscriptionButtonText,
        isProUser = false
    ),
) {

    /**
     * Set only by onBackPressed, so the in-app update flow is started at most once for the life of
     * this view model; onAppStarted also reads it before sending BackPressed.
     */
    var updateRequested: Boolean = false
    val homeRemoteConfig: AppRemoteConfig = homeRemoteConfig
    val settingsConfig: RateAppConfig = settingsConfig
    val configUrl: String? = homeRemoteConfig.subscriptionButtonText
    /**
     * This holds the Lazy wrapper, not the value: BannerInfoProvider(this) runs only when .value
     * is first read, by which point the constructor has finished.
     */
    val bannerSettings = lazy(BannerInfoProvider(this))

    init {
        // Both coroutines run in viewModelScope, so they are cancelled when the view model is
        // cleared; they run side by side, in no fixed order.
        viewModelScope.launch { initialLoadCoroutine(this@HomeViewModel) }
        viewModelScope.launch { observeProStatusCoroutine(this@HomeViewModel) }
    }

    override suspend fun handleEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.EnterScreen -> onScreenEntered(event.isNotificationEnabled)

            // Starts a new layout load without waiting for it; onAppStarted starts the same
            // coroutine at its end.
            HomeEvent.Open -> viewModelScope.launch { LoadMainLayoutCoroutine(this@HomeViewModel).run() }

            is HomeEvent.OnNotificationPermissionsResult -> {
                analytics.onPushPermissionResult(event.isGranted)
                // Acts only while a permission request is pending. A denial emits the notification
                // effect and resets the toolbar. A grant from the Banner source finishes the
                // subscription that toggleNewContentSubscription paused, by calling it again with
                // permission granted.
                if (state.value.requestPushPermissionSource != null) {
                    if (!event.isGranted) {
                        setEffect(NotificationActionLambda)
                        setState(ToolbarStateReducer)
                    } else if (state.value.requestPushPermissionSource == BannerStyle.Banner) {
                        toggleNewContentSubscription(permissionGranted = true)
                    }
                    // State is read again here because the branches above may have replaced it;
                    // toggleNewContentSubscription, for example, sets the source to null.
                    if (state.value.requestPushPermissionSource != null) {
                        setState(RecomputeStateHandler(this))
                    }
                }
            }

            is HomeEvent.SubscribeOnNewContent -> {
                analytics.onNotifyTap(
                    url = event.imageUrl.orEmpty(),
                    title = event.title,
                    actionTitle = event.buttonText,
                )
                toggleNewContentSubscription(permissionGranted = event.hasNotificationPermissions)
            }

            // Ignored unless content is on screen, because the reducer needs the current
            // DisplayContent.
            HomeEvent.Refresh -> {
                (state.value as? HomeState.DisplayContent)?.let { a ->
                    setState(ApplyHomeStateReducer(a, this))
                }
            }

            HomeEvent.Resume -> setEffect(NavigationStateLambda)
            HomeEvent.Retry -> setEffect(EmptyActionProvider)
            HomeEvent.Dismiss -> setEffect(DefaultActionProvider)

            is HomeEvent.SubmitReview -> {
                analytics.analytics.trackRateAppSubmit(
                    ReviveAnalytics.PopupSource.HOME,
                    event.rate,
                    event.review
                )
                // Ratings of 4 or 5 take the first effect; 3 or lower take the second.
                if (event.rate > 3) {
                    setEffect(FirstStateLambda)
                } else {
                    setEffect(SecondStateLambda)
                }
            }

            is HomeEvent.ScreenEvent -> {
                // The voiceover entry is tracked as a category page open and then as a tap.
                analytics.trackCategoryPageOpen("voiceover")
                analytics.onVoiceoverTap(event)
                setEffect(EmptyStateLambda)
            }

            is HomeEvent.OnUpdateResultReceived -> {
                // Only a cancelled update popup is tracked; every other result code is ignored.
                when (event.activityResult.resultCode) {
                    Activity.RESULT_CANCELED -> {
                        analytics.onUpdatePopupTapped(false)
                    }
                }
            }

            is HomeEvent.BackPressed -> onBackPressed()
            is HomeEvent.CompleteUpdate -> onCompleteUpdate(event.request)
            is HomeEvent.ContentBannerClicked -> deeplinkManager.handleDeeplink(Intent().setData(event.deeplinkUri))
            is HomeEvent.ExternalLinkBannerClick -> onExternalLinkBannerClick(event.deeplink)

            HomeEvent.Stop -> {
                // Leaving the screen while a permission request is still pending makes the state
                // recompute.
                if (state.value.requestPushPermissionSource != null) {
                    setState(RecomputeStateHandler(this))
                }
            }

            HomeEvent.Start -> analytics.onPushPermissionPopupShown()

            is HomeEvent.CantOpenUrl -> onUrlCantOpen(event.throwable, event.url.toString())

            is HomeEvent.MotionActionReceived -> handleMotionAction(event.action)
            is HomeEvent.IntroPreconfiguredActionReceived -> handleIntroPreconfiguredAction(event.action)

            is HomeEvent.CoverClick -> {
                val cover = event.cover
                // The third argument is true only for the BRO audience; the fourth is always false
                // here.
                val property = CategoryAnalyticProperty(
                    cover.id,
                    cover.title,
                    cover.audience == Audience.BRO,
                    false
                )
                analytics.trackCategoryTap("category", property)
                setEffect(CoverCollectionAction(cover))
            }

            is HomeEvent.SeeAllClick -> {
                val category = event.category
                analytics.trackCategoryTap("see_all", CategoryAnalyticProperty(category))
                setEffect(CollectionStartLambda(category))
            }
        }
    }

    /**
     * Disabled banners are dropped, and so is any banner the mapper turns into null; the order of
     * the remote config is kept.
     */
    fun buildBanners(): List<PromoBanner> {
        return homeRemoteConfig.homeScreenBanners
            .filter { it.enabled }
            .mapNotNull { mapper.map(it) }
    }

    suspend fun onAppStarted() {
        val preferences = userPreferences.simpleDataSource
        // Counts app starts; the BALANCED check below reads the count after this increment.
        preferences.putLong("revive_app_start_count", preferences.getLongOrZero("revive_app_start_count") + 1L)

        val shouldSubscribe = when (homeRemoteConfig.subscriptionVariant) {
            HomeLayoutBuckets.AGGRESSIVE -> true // on every app start
            // With the count after increment, start 1 gives 1 % 2 = 1 (no paywall) and start 2
            // gives 0 (paywall), so every second start qualifies.
            HomeLayoutBuckets.BALANCED -> preferences.getLongOrZero("revive_app_start_count") % 2L == 0L // on every second app start
            else -> false // do not show
        }
        val isActive: Boolean = billingClient.hasActiveSubscription()

        if (shouldSubscribe && !isActive) {
            // Navigation arguments are read from savedStateHandle, so the onboarding flag is the
            // one this screen was opened with.
            val isFromOnboarding = HomeScreenDestination.argsFrom(savedStateHandle).isFromOnboarding

            // The paywall is not opened when coming from onboarding or when it is already active
            if (!isFromOnboarding && !userPreferences.active) {
                // The flag is set before the effect, so later starts skip the paywall while it
                // stays set.
                userPreferences.active = true
                setEffect(SubscriptionLambda)
            }
        }

        // The subscription status comes from the billing check made before any paywall effect.
        // When it is active, BackPressed is sent so that onBackPressed can start the update flow.
        val isSubscribedAfterPaywall = isActive

        if (isSubscribedAfterPaywall && !updateRequested && homeRemoteConfig.inAppUpdateEnabled) {
            sendEvent(HomeEvent.BackPressed)
        }

        viewModelScope.launch { LoadMainLayoutCoroutine(this@HomeViewModel).run() }
    }

    suspend fun onScreenEntered(isNotificationEnabled: Boolean) {
        val preferences = userPreferences.simpleDataSource
        preferences.putLong("home_displayed_count", preferences.getLongOrZero("home_displayed_count") + 1L)

        // True only once: when successfulAnimateCount is exactly 2 and the flag is still unset.
        // The flag is then set, so later entries fail this check.
        val isFirstEnterAfterAnimate = userPreferences.successfulAnimateCount == 2L &&
            !preferences.getBoolean("notification_requested_after_animate", false)
        if (isFirstEnterAfterAnimate) {
            preferences.putBoolean("notification_requested_after_animate", true)
        }

        // Ask for the notification permission after the second animation or on every fifth screen enter
        if (!isNotificationEnabled &&
            (isFirstEnterAfterAnimate || preferences.getLongOrZero("home_displayed_count") % 5 == 0L)
        ) {
            setState { copyWithSource(BannerStyle.Regular) }
        }

        // These sources are written before the page-open event, so later analytics calls treat the
        // user as coming from home.
        val savedData = analytics.analytics.savedData
        savedData.featureSource = ReviveAnalytics.FeatureSource.HOME
        savedData.contentSource = ReviveAnalytics.ScreenSource.HOME
        analytics.trackCategoryPageOpen("home")

        // The method goes on only if the rate app is enabled remotely, the predicate flag is set
        // and the dialog has not been shown yet.
        if (!settingsConfig.isRateAppEnabled() ||
            !preferences.getBoolean("rate_app_dialog_predicate", false) ||
            preferences.getBoolean("rate_app_dialog_shown", false)
        ) return

        // Waits half a second before the dialog effect; this suspends the event handler for that
        // time.
        delay(500)

        setEffect { SideEffect.Cancel }

        analytics.analytics.trackRateAppPopupShown(ReviveAnalytics.PopupSource.HOME)
        // Marking the dialog shown and clearing the predicate keeps the popup from showing again
        // through this path.
        userPreferences.simpleDataSource.putBoolean("rate_app_dialog_shown", true)
        userPreferences.simpleDataSource.putBoolean("rate_app_dialog_predicate", false)
    }

    fun toggleNewContentSubscription(permissionGranted: Boolean) {
        // Does nothing unless content is on screen.
        val s = (state.value as? HomeState.DisplayContent) ?: return

        // Flips the stored flag: a stored false (also the default) means this call subscribes.
        val isNowSubscribed = !userPreferences.simpleDataSource.getBoolean("new_content_subscription", false)

        // Subscribing without permission saves nothing. It only records the Banner source, so that
        // the permission result handler can call this method again with permissionGranted true.
        if (isNowSubscribed && !permissionGranted) {
            setState {
                s.copy(
                    requestPushPermissionSource = BannerStyle.Banner
                )
            }
            return
        }

        userPreferences.simpleDataSource.putBoolean("new_content_subscription", isNowSubscribed)
        // The banners are rebuilt after the flag is saved, so the mapper sees the new subscription
        // value. The pending permission source is also cleared.
        setState {
            s.copy(
                banners = buildBanners(),
                requestPushPermissionSource = null,
            )
        }

        when {
            // Subscribing schedules the one-time work; unsubscribing cancels all work with that
            // tag in WorkManager.
            isNowSubscribed -> newContentNotifier.scheduleOneTimeWork()
            else -> WorkManager.getInstance(newContentNotifier.context).cancelAllWorkByTag("one_time_new_content")
        }
    }

    private fun onBackPressed() {
        // Skipped when an update was already requested or remote config turns updates off. Each
        // emitted status goes to handleUpdateStatusCoroutine until viewModelScope is cancelled.
        if (!updateRequested && homeRemoteConfig.inAppUpdateEnabled) {
            updateRequested = true
            updateManager
                .getUpdateStatus(forceImmediate = false)
                .onEach { handleUpdateStatusCoroutine(it, this) }
                .launchIn(viewModelScope)
        }
    }

    private fun onUrlCantOpen(throwable: Throwable?, url: String) {
        analytics.analytics.trackGeneralError("Can't open url: $url", throwable)
    }

    private suspend fun onCompleteUpdate(request: UpdateStatus.PendingStatus) {
        analytics.trackSimpleEvent("update_restart_tap")
        // Installs the pending update after the restart tap is logged.
        request.install()
    }

    private fun onExternalLinkBannerClick(deeplink: Uri) {
        analytics.onExternalLinkBannerTap()
        setEffect(UriAction(deeplink))
    }

    suspend fun handleIntroPreconfiguredAction(event: CollectionItemEvent) {
        analytics.onIntroPreconfiguredAction(event)

        when (event) {
            is CollectionItemEvent.ClickEvent -> {
                setEffect {
                    SideEffect.NavigateToCarousel(
                        DisplayStrategy.DisplayPreconfigured(event.introPreconfigured.presetId)
                    )
                }
            }

            is CollectionItemEvent.TogglePlayEvent -> {
                // Toggling play needs the current content state; otherwise the event is dropped
                // after its analytics call.
                val s = (state.value as? HomeState.DisplayContent) ?: return
                setState(FavouriteToggleUpdater(s, event.introPreconfigured))
            }
        }
    }

    suspend fun handleMotionAction(event: FeedAction) {
        // An unknown collection id ends the method before any analytics or navigation.
        val motion = collectionRepository.loadCollectionById(event.motion.motionCollectionId) ?: return
        analytics.onMotionAction(event)

        when (event) {
            is FeedAction.ContentClick -> {
                // The carousel opens on the collection's stored cursor and scrolls to the tapped
                // position.
                val carousel = DisplayStrategy.DisplayCarousel(
                    collectionId = motion.id,
                    nextCursor = motion.nextCursor,
                    scrollToPosition = event.position
                )
                setEffect { SideEffect.NavigateToCarousel(carousel) }
            }

            is FeedAction.FavouriteClick -> {
                // Runs in its own coroutine, so this handler returns without waiting for the
                // favourite change.
                viewModelScope.launch { ToggleFavouritesCoroutine(this@HomeViewModel, event.motion).run() }
            }

            is FeedAction.PlayClick -> {
                (state.value as? HomeState.DisplayContent)?.let { a ->
                    setState(FavouriteToggleUpdater(a, event.motion))
                }
            }
        }
    }
}
