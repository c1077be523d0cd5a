/*
 * Builds the app's view models and helper factories from one app-wide ReviveAppComponent and one
 * SavedStateHandle. Each field holds a SwitchingProvider tagged with an integer id. Calling get()
 * on it runs the matching branch of a single when expression, which pulls dependencies from the
 * component and constructs the object. a() exposes the sixteen view model providers in an
 * immutable map keyed by class name. Ids 1, 4, 11 and 12 produce factory objects that other
 * branches fetch through wrapped providers. Companion builders create the use cases that several
 * branches share.
 */
package app.experiments

import com.google.common.base.Preconditions
import androidx.lifecycle.SavedStateHandle
import app.animate.AnimateRepositoryImpl
import app.feature.lanvavel.LanvaVel
import app.common2.StabilityMarker
import app.carousel.analytics.CarouselAnalytics
import app.carousel.analytics.CarouselAnalyticsFactory
import app.home.category.CategoryInfo
import app.config.RemoteConfig
import face.mapper.FaceUiModelMapper
import app.favourites2.ToggleFavouriteUseCase
import home.collections.GetLocalCollectionsUseCase
import gallery.mapper.ImageContentMapper
import home.analytics.HomeAnalytics
import carousel2.GetIntroPreconfiguredInitialData
import com.google.common.collect.ImmutableMap
import adsconfig.AdsRemoteConfig
import app.preferences.UserPreferencesHolder
import app.preview.domain.AnimateUseCase
import app.preview.domain.AnimateUseCaseFactory
import revive.app.feature.preview.domain.AddImageUseCase
import app.preview.domain.ToggleSelectedPersonUsaCase
import app.preview.analytics.ImageProcessingAnalytics
import app.preview.analytics.ImageProcessingAnalyticsProvider
import settings.UserProfileDataSourceImpl
import app.rateapp.RemoteRateAppConfig
import remoteconfig.AppRemoteConfigImpl
import resultscreen.ResultScreenTracker
import resultscreen.ResultScreenTrackerFactory
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.animate.presentation.AnimateViewModel
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.CategoryViewModel
import revive.app.feature.favourites.presentation.FavouritesViewModel
import revive.app.feature.gallery.presentation.GalleryViewModel
import revive.app.feature.hard_update.presentation.ElveRixViewModel
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.home.presentation.HomeViewModel
import revive.app.feature.onboarding.presentation.OnboardingViewModel
import revive.app.feature.preview.presentation.ImageProcessingViewModel
import revive.app.feature.profile.presentation.ProfileViewModel
import revive.app.feature.quarolia.content.presentation.QuaroliaContentViewModel
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel
import revive.app.feature.search.vm.SearchViewModel
import revive.app.feature.settings.ui.vm.SettingsViewModel
import revive.app.feature.subscription.presentation.BillingViewModel
import revive.app.feature.welcome.presentation.SplashViewModel
import app.quarolia.repository.QuaroliaRepositoryImpl
import app.zenrevel.config.DefaultZenrevelConfig
import search2.SearchUseCase
import search.analytics.SearchAnalytics
import app.auth.SessionStorage
import app.settings.data.SettingsRepositoryImpl
import app.share.Sharer
import app.compose.util.ThumbnailGenerator
import lanvavel.domain.AddIntroUseCase
import lanvavel.domain.GetAnimateToolsUseCase
import datasource.UpdateCheckDataSource
import app.updatecheck.CheckUpdateRepositoryImpl
import providers.SingleCachingProvider
import network.GrpcChannel

/**
 * savedState is handed unchanged to every branch that takes a SavedStateHandle (ids 0, 2, 3, 5, 9,
 * 10 and 16), so all view models built from one factory instance receive the same handle.
 */
public class ViewModelFactory(
    val appComponent: ReviveAppComponent,
    viewModelComponent: ActivityRetainedComponentImpl,
    val savedState: SavedStateHandle,
) : ViewModelComponentBase() {
    /**
     * The id must name the AnimateViewModel branch of SwitchingProvider.get(). get() casts its
     * result to T without a real check, so a wrong id compiles and only fails with
     * ClassCastException where the returned object is first used as the declared type.
     */
    val animateProvider: SwitchingProvider<AnimateViewModel> = SwitchingProvider(appComponent, this, 0)

    /**
     * Id 1 is skipped here because it belongs to cardFactory, declared after a().
     */
    val billingProvider: SwitchingProvider<BillingViewModel> = SwitchingProvider(appComponent, this, 2)

    /**
     * Building a CarouselViewModel also calls get() on strategyFactory, which wraps the id 4
     * binding.
     */
    val carouselProvider: SwitchingProvider<CarouselViewModel> = SwitchingProvider(appComponent, this, 3)

    /**
     * The factory bindings (ids 1, 4, 11 and 12) go through SingleCachingProvider.wrap and are
     * typed as plain javax.inject.Provider. The view model fields use their SwitchingProvider
     * directly.
     */
    val strategyFactory: javax.inject.Provider<CarouselAnalyticsFactory> = SingleCachingProvider.wrap(SwitchingProvider(appComponent, this, 4))

    val categoryProvider: SwitchingProvider<CategoryViewModel> = SwitchingProvider(appComponent, this, 5)

    val favouritesProvider: SwitchingProvider<FavouritesViewModel> = SwitchingProvider(appComponent, this, 6)

    val galleryProvider: SwitchingProvider<GalleryViewModel> = SwitchingProvider(appComponent, this, 7)

    val elveRixProvider: SwitchingProvider<ElveRixViewModel> = SwitchingProvider(appComponent, this, 8)

    val homeProvider: SwitchingProvider<HomeViewModel> = SwitchingProvider(appComponent, this, 9)

    val imageProcessingProvider: SwitchingProvider<ImageProcessingViewModel> = SwitchingProvider(appComponent, this, 10)

    /**
     * Wraps the id 11 AnimateUseCaseFactory, which the id 10 branch passes to
     * ImageProcessingViewModel as animateUseCaseFactory.
     */
    val resultHandlerProvider: javax.inject.Provider<AnimateUseCaseFactory> = SingleCachingProvider.wrap(SwitchingProvider(appComponent, this, 11))

    /**
     * Wraps the id 12 ImageProcessingAnalyticsProvider, which the id 10 branch passes to
     * ImageProcessingViewModel as analyticsFactory.
     */
    val processingRequestProvider: javax.inject.Provider<ImageProcessingAnalyticsProvider> = SingleCachingProvider.wrap(SwitchingProvider(appComponent, this, 12))

    val onboardingProvider: SwitchingProvider<OnboardingViewModel> = SwitchingProvider(appComponent, this, 13)

    val profileProvider: SwitchingProvider<ProfileViewModel> = SwitchingProvider(appComponent, this, 14)

    val quaroliaContentProvider: SwitchingProvider<QuaroliaContentViewModel> = SwitchingProvider(appComponent, this, 15)

    val quaroliaProvider: SwitchingProvider<QuaroliaViewModel> = SwitchingProvider(appComponent, this, 16)

    val searchProvider: SwitchingProvider<SearchViewModel> = SwitchingProvider(appComponent, this, 17)

    val settingsProvider: SwitchingProvider<SettingsViewModel> = SwitchingProvider(appComponent, this, 18)

    /**
     * Ids run from 0 to 19 with no gaps. Any other id reaches the AssertionError at the end of
     * get().
     */
    val splashProvider: SwitchingProvider<SplashViewModel> = SwitchingProvider(appComponent, this, 19)

    /**
     * Lists only the sixteen view model providers; the four factory bindings are not keys. Each
     * key is the fully qualified name of the class its provider builds, written as a plain string.
     * Renaming or moving a class without editing its key is therefore not caught at compile time.
     * Guava's ImmutableMap keeps insertion order, and build() throws IllegalArgumentException if a
     * key is repeated.
     */
    override fun a(): ImmutableMap<String, javax.inject.Provider<*>> {
        // The argument is the constant 16, so this check always passes. It restates the size given
        // to builderWithExpectedSize, which only presizes the builder and does not cap how many
        // entries may be added.
        Preconditions.checkArgument(16 >= 0, "expectedSize")
        // Each nested apply returns the same builder, so the chain is just a sequence of put calls
        // followed by build().
        return ImmutableMap.builderWithExpectedSize<String, javax.inject.Provider<*>>(16)
            .apply { apply { put("revive.app.feature.animate.presentation.AnimateViewModel", animateProvider) } }
            .apply { apply { put("revive.app.feature.subscription.presentation.BillingViewModel", billingProvider) } }
            .apply { apply { put("revive.app.feature.carousel.presentation.CarouselViewModel", carouselProvider) } }
            .apply { apply { put("revive.app.feature.category.presentation.CategoryViewModel", categoryProvider) } }
            .apply { apply { put("revive.app.feature.favourites.presentation.FavouritesViewModel", favouritesProvider) } }
            .apply { apply { put("revive.app.feature.gallery.presentation.GalleryViewModel", galleryProvider) } }
            .apply { apply { put("revive.app.feature.hard_update.presentation.ElveRixViewModel", elveRixProvider) } }
            .apply { apply { put("revive.app.feature.home.presentation.HomeViewModel", homeProvider) } }
            .apply { apply { put("revive.app.feature.preview.presentation.ImageProcessingViewModel", imageProcessingProvider) } }
            .apply { apply { put("revive.app.feature.onboarding.presentation.OnboardingViewModel", onboardingProvider) } }
            .apply { apply { put("revive.app.feature.profile.presentation.ProfileViewModel", profileProvider) } }
            .apply { apply { put("revive.app.feature.quarolia.content.presentation.QuaroliaContentViewModel", quaroliaContentProvider) } }
            .apply { apply { put("revive.app.feature.quarolia.main.presentation.QuaroliaViewModel", quaroliaProvider) } }
            .apply { apply { put("revive.app.feature.search.vm.SearchViewModel", searchProvider) } }
            .apply { apply { put("revive.app.feature.settings.ui.vm.SettingsViewModel", settingsProvider) } }
            .apply { apply { put("revive.app.feature.welcome.presentation.SplashViewModel", splashProvider) } }
            .build()
    }

    /**
     * Declared after a() but read only inside the id 0 branch of get(). Nothing in the constructor
     * calls get(), so its late place in initializer order has no effect.
     */
    val cardFactory: javax.inject.Provider<ResultScreenTrackerFactory> = SingleCachingProvider.wrap(SwitchingProvider(appComponent, this, 1))

    // Builds the binding selected by providerId each time get() is called.
    class SwitchingProvider<T>(
        val appComponent: ReviveAppComponent,
        val viewModelFactory: ViewModelFactory,
        val providerId: Int,
    ) : javax.inject.Provider<T> {
        // Nothing is cached here: each call builds a new instance plus every helper created inline
        // (use cases, repositories, mappers). Shared objects come from whatever appComponent's
        // providers return. viewModelFactory.appComponent and appComponent are the same object for
        // every provider this class creates, because each is built as
        // SwitchingProvider(appComponent, this, id).
        @Suppress("UNCHECKED_CAST")
        override fun get(): T = when (providerId) {
            // Takes its tracker factory from cardFactory (id 1) and gets a fresh Sharer,
            // GetLocalCollectionsUseCase and ToggleFavouriteUseCase from the companion builders.
            // billingManagerProvider and provideHistoryStore are each read twice: once for a
            // direct argument and once inside GetAnimateToolsUseCase.
            0 -> AnimateViewModel(
                savedStateHandle = viewModelFactory.savedState,
                savedClipRepository = appComponent.zalnoZaRepositoryProvider.get(),
                sharer = createSessionConfig(viewModelFactory),
                analytics = appComponent.analyticsProvider.get(),
                animationUsageCounter = appComponent.featureFlagsProvider.get(),
                subscriptionRepository = appComponent.billingManagerProvider.get(),
                collectionRepository = appComponent.downloadManagerProvider.get(),
                getLocalCollections = createFeatureUseCase(viewModelFactory),
                subscriptionConfig = appComponent.provideSubscriptionConfig(),
                processingResults = appComponent.resultCacheProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                resultScreenTrackerFactory = viewModelFactory.cardFactory.get(),
                introVideoRepository = ReviveAppComponent.provideHistoryRepository(appComponent),
                animateToolsConfig = ReviveAppComponent.provideHistoryStore(appComponent),
                getAnimateToolsUseCase = GetAnimateToolsUseCase(
                    billingClient = viewModelFactory.appComponent.billingManagerProvider.get(),
                    remoteConfig = ReviveAppComponent.provideHistoryStore(viewModelFactory.appComponent),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
            ) as T

            // The factory keeps only appComponent, so analyticsProvider.get() runs on each
            // createTracker call rather than when the factory is built. Some arguments change name
            // on the way through: enabled becomes isCollage, category becomes categoryInfo and
            // introPreconfigured becomes preconfigured. The counts, tool, searchQuery and motion
            // pass unchanged.
            1 -> object : ResultScreenTrackerFactory() {
                override fun createTracker(
                    facesFound: Int,
                    facesUsed: Int,
                    fantomasCount: Int,
                    tool: LanvaVel?,
                    searchQuery: String?,
                    enabled: Boolean,
                    category: CategoryInfo?,
                    motion: FeedCollectionItem.Motion,
                    introPreconfigured: FeedCollectionItem.IntroPreconfigured?,
                ): ResultScreenTracker = ResultScreenTracker(
                    analytics = appComponent.analyticsProvider.get(),
                    facesFound = facesFound,
                    facesUsed = facesUsed,
                    fantomasCount = fantomasCount,
                    searchQuery = searchQuery,
                    isCollage = enabled,
                    tool = tool,
                    categoryInfo = category,
                    motion = motion,
                    preconfigured = introPreconfigured,
                )
            } as T

            // A new StabilityMarker is created as the mapper for each BillingViewModel, with no
            // dependency from appComponent.
            2 -> BillingViewModel(
                billingClient = appComponent.billingManagerProvider.get(),
                billingAnalytics = appComponent.syncManagerProvider.get(),
                reviveAnalytics = appComponent.analyticsProvider.get(),
                config = appComponent.provideSubscriptionConfig(),
                mapper = StabilityMarker(),
                savedStateHandle = viewModelFactory.savedState,
            ) as T

            // Like every other place that reads the app context here, appModule.context goes through
            // a null check before use. analyticsFactory comes from the id 4 binding via strategyFactory.
            3 -> CarouselViewModel(
                context = appComponent.appModule.context!!,
                savedStateHandle = viewModelFactory.savedState,
                collectionRepository = appComponent.downloadManagerProvider.get(),
                billingClient = appComponent.billingManagerProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                galleryRepository = ReviveAppComponent.provideSyncHelper(appComponent),
                imageContentUiModelMapper = ImageContentMapper,
                imageLoader = appComponent.networkStatusProvider.get(),
                subscriptionConfig = appComponent.provideSubscriptionConfig(),
                onboardingRemoteConfig = appComponent.provideAnalyticsConfig(),
                getIntroPreconfiguredInitialData = GetIntroPreconfiguredInitialData(
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                    collectionRepository = viewModelFactory.appComponent.downloadManagerProvider.get(),
                ),
                motionUiMapper = appComponent.provideCacheConfig(),
                analyticsFactory = viewModelFactory.strategyFactory.get(),
            ) as T

            // entryPoint is stored as CarouselAnalytics.searchQuery, so the entry point string a
            // caller passes shows up under that name. Analytics and the collection repository are
            // fetched on each create call.
            4 -> object : CarouselAnalyticsFactory {
                override fun create(
                    entryPoint: String?,
                    displayStrategy: DisplayStrategy,
                ): CarouselAnalytics = CarouselAnalytics(
                    analytics = appComponent.analyticsProvider.get(),
                    collectionRepository = appComponent.downloadManagerProvider.get(),
                    searchQuery = entryPoint,
                    displayStrategy = displayStrategy,
                )
            } as T

            // Gets its own new ToggleFavouriteUseCase and GetLocalCollectionsUseCase from the same
            // companion builders that ids 0 and 17 use.
            5 -> CategoryViewModel(
                collectionRepository = appComponent.downloadManagerProvider.get(),
                billingClient = appComponent.billingManagerProvider.get(),
                analytics = appComponent.analyticsProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                getLocalCollectionsUseCase = createFeatureUseCase(viewModelFactory),
                processingResultsCache = appComponent.resultCacheProvider.get(),
                appRemoteConfig = ReviveAppComponent.provideLogConfig(appComponent),
                savedStateHandle = viewModelFactory.savedState,
            ) as T

            // profileSyncProvider supplies repository here and also favouritesRepository inside
            // the ToggleFavouriteUseCase built for this view model.
            6 -> FavouritesViewModel(
                repository = appComponent.profileSyncProvider.get(),
                collectionRepository = appComponent.downloadManagerProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                analytics = appComponent.analyticsProvider.get(),
                appRemoteConfig = ReviveAppComponent.provideLogConfig(appComponent),
            ) as T

            // The gallery repository comes from provideSyncHelper, the same call that supplies
            // CarouselViewModel in id 3.
            7 -> GalleryViewModel(
                galleryRepository = ReviveAppComponent.provideSyncHelper(appComponent),
                analytics = appComponent.analyticsProvider.get(),
            ) as T

            // fileStorageProvider is passed by position. HomeViewModel (id 9) takes the same
            // provider as updateManager.
            8 -> ElveRixViewModel(
                appComponent.fileStorageProvider.get(),
            ) as T

            // configProvider.get() is read twice and cast to RemoteConfig each time, once for
            // AppRemoteConfigImpl and once for RemoteRateAppConfig; either cast throws
            // ClassCastException if another type comes back. featureFlagsProvider feeds two
            // arguments: directly as userPreferences and wrapped in UserPreferencesHolder as
            // mapper. HomeAnalytics is built inline, so each HomeViewModel has its own.
            9 -> HomeViewModel(
                collectionRepository = appComponent.downloadManagerProvider.get(),
                billingClient = appComponent.billingManagerProvider.get(),
                analytics = HomeAnalytics(
                    analytics = viewModelFactory.appComponent.analyticsProvider.get(),
                    collectionRepository = viewModelFactory.appComponent.downloadManagerProvider.get(),
                ),
                homeRemoteConfig = AppRemoteConfigImpl(appComponent.configProvider.get() as RemoteConfig),
                settingsConfig = RemoteRateAppConfig(appComponent.configProvider.get() as RemoteConfig),
                userPreferences = appComponent.featureFlagsProvider.get(),
                mapper = UserPreferencesHolder(
                    userPreferences = viewModelFactory.appComponent.featureFlagsProvider.get(),
                ),
                savedStateHandle = viewModelFactory.savedState,
                newContentNotifier = appComponent.recommendationEngineProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                updateManager = appComponent.fileStorageProvider.get(),
                deeplinkManager = appComponent.eventTrackerProvider.get(),
            ) as T

            // Depends on the id 11 and id 12 factories through resultHandlerProvider and
            // processingRequestProvider. Changing either binding changes what this view model
            // receives. The context is read and null-checked twice, once for
            // AddIntroUseCase and once for ThumbnailGenerator.
            10 -> ImageProcessingViewModel(
                processingRepository = appComponent.notificationProvider.get(),
                billingClient = appComponent.billingManagerProvider.get(),
                faceUiModelMapper = FaceUiModelMapper(
                    userPrefs = viewModelFactory.appComponent.featureFlagsProvider.get(),
                ),
                imageProcessingConfig = appComponent.provideNetworkConfig(),
                userPrefs = appComponent.featureFlagsProvider.get(),
                imageLoader = appComponent.networkStatusProvider.get(),
                processingResultsCache = appComponent.resultCacheProvider.get(),
                adsRemoteConfig = AdsRemoteConfig(appComponent.configProvider.get() as RemoteConfig),
                toggleSelectedPersonUsaCase = ToggleSelectedPersonUsaCase(
                    billingClient = viewModelFactory.appComponent.billingManagerProvider.get(),
                    imageProcessingConfig = viewModelFactory.appComponent.provideNetworkConfig(),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
                addIntroUseCase = AddIntroUseCase(
                    context = viewModelFactory.appComponent.appModule.context!!,
                    animateToolsRepository = ReviveAppComponent.provideHistoryRepository(
                        component = viewModelFactory.appComponent,
                    ),
                    billingClient = viewModelFactory.appComponent.billingManagerProvider.get(),
                    downloadDataSource = viewModelFactory.appComponent.retrofitProvider.get(),
                    thumbnailGenerator = ThumbnailGenerator(viewModelFactory.appComponent.appModule.context!!),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
                toolsRepository = ReviveAppComponent.provideHistoryRepository(appComponent),
                collectionRepository = appComponent.downloadManagerProvider.get(),
                addImageUseCase = AddImageUseCase(
                    remoteConfig = viewModelFactory.appComponent.provideNetworkConfig(),
                    repository = viewModelFactory.appComponent.notificationProvider.get(),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
                subscriptionConfig = appComponent.provideSubscriptionConfig(),
                animateToolsRemoteConfig = ReviveAppComponent.provideHistoryStore(appComponent),
                animateUseCaseFactory = viewModelFactory.resultHandlerProvider.get(),
                analyticsFactory = viewModelFactory.processingRequestProvider.get(),
                savedStateHandle = viewModelFactory.savedState,
            ) as T

            // create() builds a new AnimateRepositoryImpl on every call and evaluates
            // appModule.context!! at that moment. A null context therefore fails when an
            // AnimateUseCase is created, not when ImageProcessingViewModel receives this factory.
            // The ImageProcessingAnalytics argument is the only input not taken from appComponent;
            // id 12 supplies a factory for that type.
            11 -> object : AnimateUseCaseFactory {
                override fun create(analytics: ImageProcessingAnalytics): AnimateUseCase = AnimateUseCase(
                    analytics = analytics,
                    collectionRepository = appComponent.downloadManagerProvider.get(),
                    billingClient = appComponent.billingManagerProvider.get(),
                    animateRepository = AnimateRepositoryImpl(
                        context = appComponent.appModule.context!!,
                        animateDataSource = appComponent.provideAnimateDataSource(),
                        downloadDataSource = appComponent.retrofitProvider.get(),
                        dispatchers = appComponent.dispatcherProvider.get(),
                    ),
                    recentlyViewedMotionRepository = appComponent.tagRemoteProvider.get(),
                    userPrefs = appComponent.featureFlagsProvider.get(),
                    appDispatchers = appComponent.dispatcherProvider.get(),
                )
            } as T

            // Argument names differ between the two sides: sourceId becomes contentId, motionId
            // becomes categoryId, imageUrl becomes searchQuery, feedCollection becomes
            // collageState and lanvaVel becomes tool. introId and refaceType keep their names. The
            // three ids are all nullable Long, so swapping two of them still compiles.
            12 -> object : ImageProcessingAnalyticsProvider() {
                override fun createAnalytics(
                    sourceId: Long?,
                    motionId: Long?,
                    introId: Long?,
                    imageUrl: String?,
                    refaceType: ReviveAnalytics.RefaceType,
                    feedCollection: Boolean,
                    lanvaVel: LanvaVel?,
                ): ImageProcessingAnalytics = ImageProcessingAnalytics(
                    contentId = sourceId,
                    categoryId = motionId,
                    introId = introId,
                    searchQuery = imageUrl,
                    refaceType = refaceType,
                    collageState = feedCollection,
                    tool = lanvaVel,
                    collectionRepository = appComponent.downloadManagerProvider.get(),
                    analytics = appComponent.analyticsProvider.get(),
                )
            } as T

            // Needs a non-null application context and a RemoteConfig from configProvider. A
            // different config type throws ClassCastException while the view model is being
            // constructed.
            13 -> OnboardingViewModel(
                context = appComponent.appModule.context!!,
                config = appComponent.provideAnalyticsConfig(),
                analytics = appComponent.analyticsProvider.get(),
                userPrefs = appComponent.featureFlagsProvider.get(),
                billingClient = appComponent.billingManagerProvider.get(),
                remoteConfig = appComponent.configProvider.get() as RemoteConfig,
            ) as T

            // zalnoZaRepositoryProvider is the same provider that supplies AnimateViewModel's
            // savedClipRepository in id 0.
            14 -> ProfileViewModel(
                repository = appComponent.zalnoZaRepositoryProvider.get(),
                analytics = appComponent.analyticsProvider.get(),
                appRemoteConfig = ReviveAppComponent.provideLogConfig(appComponent),
            ) as T

            // networkStatusProvider supplies imageLoader here, as it does in ids 3 and 10.
            15 -> QuaroliaContentViewModel(
                imageLoader = appComponent.networkStatusProvider.get(),
                analytics = appComponent.analyticsProvider.get(),
            ) as T

            // Builds its own QuaroliaRepositoryImpl, with timerProvider as the upload data source,
            // and reads the context once for the view model and once for the repository. The
            // Sharer and GetAnimateToolsUseCase are assembled exactly as in id 0. A dependency
            // change made in one branch does not reach the other.
            16 -> QuaroliaViewModel(
                context = appComponent.appModule.context!!,
                appDispatchers = appComponent.dispatcherProvider.get(),
                savedStateHandle = viewModelFactory.savedState,
                repository = QuaroliaRepositoryImpl(
                    context = appComponent.appModule.context!!,
                    uploadDataSource = appComponent.timerProvider.get(),
                    animateDataSource = appComponent.provideAnimateDataSource(),
                    downloadDataSource = appComponent.retrofitProvider.get(),
                    dispatchers = appComponent.dispatcherProvider.get(),
                ),
                billingClient = appComponent.billingManagerProvider.get(),
                sharer = createSessionConfig(viewModelFactory),
                analytics = appComponent.analyticsProvider.get(),
                userPrefs = appComponent.featureFlagsProvider.get(),
                config = DefaultZenrevelConfig(
                    configSource = appComponent.configProvider.get() as RemoteConfig,
                ),
                getAnimateToolsUseCase = GetAnimateToolsUseCase(
                    billingClient = viewModelFactory.appComponent.billingManagerProvider.get(),
                    remoteConfig = ReviveAppComponent.provideHistoryStore(viewModelFactory.appComponent),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
            ) as T

            // provideSearchRepository is called twice, once for repository and once inside
            // SearchUseCase. Whether both calls return the same object depends on that method.
            // SearchAnalytics is built inline, so each SearchViewModel gets its own.
            17 -> SearchViewModel(
                repository = ReviveAppComponent.provideSearchRepository(appComponent),
                collectionRepository = appComponent.downloadManagerProvider.get(),
                toggleFavouriteUseCase = createBillingUseCase(viewModelFactory),
                getLocalCollectionsUseCase = createFeatureUseCase(viewModelFactory),
                searchUseCase = SearchUseCase(
                    searchRepository = ReviveAppComponent.provideSearchRepository(viewModelFactory.appComponent),
                    favouritesRepository = viewModelFactory.appComponent.profileSyncProvider.get(),
                    appDispatchers = viewModelFactory.appComponent.dispatcherProvider.get(),
                ),
                searchAnalytics = SearchAnalytics(
                    analytics = viewModelFactory.appComponent.analyticsProvider.get(),
                    collectionRepository = viewModelFactory.appComponent.downloadManagerProvider.get(),
                ),
                appRemoteConfig = ReviveAppComponent.provideLogConfig(appComponent),
            ) as T

            // userSessionProvider.get() must return a GrpcChannel, otherwise the cast throws
            // ClassCastException when a SettingsViewModel is built.
            18 -> SettingsViewModel(
                billingClient = appComponent.billingManagerProvider.get(),
                settingsConfig = RemoteRateAppConfig(appComponent.configProvider.get() as RemoteConfig),
                settingsRepository = SettingsRepositoryImpl(
                    profileDataSource = UserProfileDataSourceImpl(
                        channel = appComponent.userSessionProvider.get() as GrpcChannel,
                        authenticator = appComponent.sessionStoreProvider.get(),
                    ),
                    simpleDataSource = appComponent.storageProvider.get(),
                    userIdProvider = appComponent.preferencesProvider.get(),
                    database = appComponent.databaseProvider.get(),
                    appDispatchers = appComponent.dispatcherProvider.get(),
                ),
                sessionStorage = SessionStorage(
                    dataSource = appComponent.storageProvider.get(),
                ),
                analytics = appComponent.analyticsProvider.get(),
                appRemoteConfig = ReviveAppComponent.provideLogConfig(appComponent),
            ) as T

            // CheckUpdateRepositoryImpl and its data source are recreated with each
            // SplashViewModel.
            19 -> SplashViewModel(
                appComponent.featureFlagsProvider.get(),
                CheckUpdateRepositoryImpl(
                    dataSource = UpdateCheckDataSource(
                        userIdProvider = appComponent.preferencesProvider.get(),
                        userData = appComponent.userDataSourceProvider.get(),
                    ),
                    dispatchers = appComponent.dispatcherProvider.get(),
                ),
                appComponent.analyticsProvider.get(),
                appComponent.provideAnalyticsConfig(),
            ) as T

            else -> throw AssertionError(providerId)
        }
    }

    /**
     * Each builder creates a new object on every call and fetches its dependencies from
     * factory.appComponent at that moment. Two view models therefore never share a use case
     * instance obtained here.
     */
    companion object {
        /**
         * Used by the AnimateViewModel (id 0) and QuaroliaViewModel (id 16) branches.
         */
        @JvmStatic
        fun createSessionConfig(factory: ViewModelFactory): Sharer = Sharer(
            context = factory.appComponent.appModule.context!!,
            saveFileTask = factory.appComponent.provideStorageAccess(),
            deeplinkManager = factory.appComponent.eventTrackerProvider.get(),
            appDispatchers = factory.appComponent.dispatcherProvider.get(),
        )

        /**
         * Builds a GetLocalCollectionsUseCase for ids 0, 5 and 17. It reads the collection,
         * favourites, recently viewed and dispatcher providers on each call.
         */
        @JvmStatic
        fun createFeatureUseCase(factory: ViewModelFactory): GetLocalCollectionsUseCase = GetLocalCollectionsUseCase(
            collectionRepository = factory.appComponent.downloadManagerProvider.get(),
            favouritesRepository = factory.appComponent.profileSyncProvider.get(),
            recentlyViewedMotionRepository = factory.appComponent.tagRemoteProvider.get(),
            appDispatchers = factory.appComponent.dispatcherProvider.get(),
        )

        /**
         * Builds a ToggleFavouriteUseCase and is used by ids 0, 3, 5, 6, 9 and 17. It takes the
         * same collection and favourites providers as createFeatureUseCase but no recently viewed
         * repository.
         */
        @JvmStatic
        fun createBillingUseCase(factory: ViewModelFactory): ToggleFavouriteUseCase = ToggleFavouriteUseCase(
            collectionRepository = factory.appComponent.downloadManagerProvider.get(),
            favouritesRepository = factory.appComponent.profileSyncProvider.get(),
            appDispatchers = factory.appComponent.dispatcherProvider.get(),
        )
    }
}
