/*
 * Wires the app's object graph by hand. Each dependency comes from one numbered branch of
 * SwitchingProvider.get(), and the component keeps one provider for it in a lateinit field that
 * other branches read through their component reference. Most providers are wrapped by
 * CachingProvider.wrap and the worker factory by SingleCachingProvider.wrap. The three set-typed
 * providers are left bare, so their branch runs again on every get(). The remote config and the
 * main gRPC channel sit in DelegateFactory fields that start empty and get their delegates late in
 * init, because the branches behind them lead back to those same fields. Every field must be
 * assigned in init before any get(), after which injectApplication pushes the top-level objects
 * into ReviveApplication.
 */
package app.experiments

import android.content.ContentResolver
import android.content.Context
import android.os.Build
import android.provider.Settings

import androidx.hilt.work.WorkerAssistedFactory
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory
import androidx.work.ListenableWorker
import androidx.work.WorkerParameters

import com.facebook.flipper.plugins.network.FlipperOkhttpInterceptor
import com.facebook.flipper.plugins.network.NetworkFlipperPlugin
import com.google.android.exoplayer2.upstream.cache.Cache
import com.google.android.exoplayer2.upstream.cache.SimpleCache
import com.google.firebase.auth.FirebaseAuth

import common.ItemDeleteAction
import common.ViewModelClassNames
import common.WorkerMapKeys

import java.io.File
import java.util.Objects
import java.util.concurrent.TimeUnit

import app.db.dao.CollectionCrossRefDao
import app.db.dao.CoverDao
import app.db.dao.LayoutCollectionDao
import app.db.dao.MotionActorDao
import app.db.dao.MotionDao
import app.db.dao.NewMotionsInfoDao
import app.db.dao.OldFavouritesDao

import io.grpc.ClientInterceptor
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol

import revive.app.ReviveApplication
import revive.app.db.ReviveDatabase
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.home.data.scheduler.NewContentWorker
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.lifecycle.ApplicationLifecycleImpl

import network.GrpcChannel

import inject.Provider
import appcontext.ContextHolder
import app.common2.StabilityMarker
import app.home.base.HomeMarker
import providers.CachingProvider
import providers.DelegateFactory
import providers.SingleCachingProvider
import lazyaccess.SocialAuthProvider
import app.coroutines.AppDispatchers
import app.coroutines.AppCoroutineScope
import auth.UserIdProvider
import auth.Authenticator
import app.flipper.AnalyticsFlipperPlugin
import app.flipper.NetworkTracingConfig
import app.flipper.NetworkTracingInterceptor
import analytics.Analytics
import billinglog.BillingLogger
import app.billing3.PurchaseStore
import purchasestore.PurchaseStoreImpl
import app.billing4.GoogleBillingClient
import app.billing.AppBilling
import app.billing.AppBillingClientImpl
import billing.PurchaseMapper
import tj.ProductIdDataSource
import ol.GrpcHeaderClientInterceptor
import ol.LoggingInterceptor
import ol.ErrorAnalyticsInterceptor
import grpcchannel.GrpcChannelFactory
import data.auth.publickey.GetPublicKeyGrpcDataSource
import data.auth.publickey.PublicKeyRemoteDataSource
import firebaseauth.FirebaseAuthHelper
import sync.fetch.Fetcher
import app.data.locale.RemoteLocaleDataSource
import app.auth.SessionStorage
import app.auth.UserAccountManager
import auth.social.SocialAuthRepositoryImpl
import auth.social.SocialAuthRepositoryPoolImpl
import networkconfig.NetworkConfig
import adsconfig.AdsRemoteConfig
import app.config2.RemoteConfigProvider
import app.feature.tabbar.TabBarV2Flags
import app.flags.RemoteFlags
import featureflags.DefaultFeatureFlags
import remoteconfig.AppRemoteConfigImpl
import app.facedetection.config.FaceDetectionConfigImpl
import app.zenrevel.config.DefaultZenrevelConfig
import revive.onboarding.RemoteOnboardingConfig
import app.rateapp.RemoteRateAppConfig
import app.paywall.config.RemotePaywallConfig
import app.config.AttributeSource
import app.config.RemoteConfig
import lanvavel.data.AnimateToolsFeatureDefaults
import lanvavel.data.IntroVideoRepositoryImpl
import app.transformation.GrpcTransformationDataSource
import animate.datasource.AnimateDataSourceImpl
import app.swap.grpc.SwapGrpcDataSource
import app.deeplink.AppsflyerDeeplinkManager
import app.deeplink.DeeplinkManager
import app.config.firebase.FirebaseConfigSource
import app.util.network.DefaultNetworkChecker
import app.memcache.KeyValueCache
import app.memcache.LruKeyValueCache
import app.analytics2.BillingAnalytics
import app.lifecycle.AppLifecycleObserver
import home.collections.NewContentScheduler
import media.upload.UploadMediaDataSourceImpl
import media.upload.ImageUploadDataSourceImpl
import http.CoroutinesHttp
import audio.upload.AudioUploadDataSourceImpl
import app.download.FileDownloadDataSourceImpl
import app.media.export.MediaExporter
import app.feed2.PopularContentDataSourceImpl
import app.feed2.PopularContentDataSource
import imageloader.ImageLoader
import app.update.InAppUpdateManager
import imageprocessing.FaceAnalyzeDataSourceImpl
import app.imageprocessing.ImageProcessingRepositoryImpl
import app.embedding.EmbeddingGrpcDataSource
import app.media.images.MediaStoreImageSource
import app.profile.repository.ZalnoZaRepositoryImpl
import app.zalnoza.ZalnoZaDataSourceImpl
import app.zalnoza.ZalnoZaDataSource
import app.profile.clip.SavedClipRepository
import app.clip.SavedClipDao
import app.data.media.RecentPhotosDao
import app.collection.local.HomeDataSource
import app.collection.local.CollectionLocalDataSourceImpl
import app.collection.local.NewMotionsDataSource
import app.collection.local.NewMotionsDataSourceImpl
import app.collection2.CollectionRepositoryImpl
import home.favourites.UpdateOldFavourites
import feed.motion.ui.MotionUiModelMapperHolder
import recent.repository.RecentlyViewedMotionRepositoryImpl
import app.collection.data.ReadStateRepository
import app.collection.data.ReadStateRepositoryImpl
import favourites.FavouritesRepositoryImpl
import app.favourites.FavouritesLocalDataSourceImpl
import app.intro.api.IntroRepository
import feed.FeedRepository
import app.gallery.repository.GalleryRepositoryImpl
import gallery.mapper.ImageContentMapper
import db.DaoDataSource
import app.collection.MotionCollectionSource
import app.data.animate.SearchSnapshot
import recent.search.data.RecentSearchLocalSourceImpl
import searchmapper.SearchSnapshotMapper
import app.home.feed.SearchRepositoryImpl
import search.datasource.SearchGrpcDataSource
import datasource.MediaGrpcDataSource
import home.remote.CollectionRemoteDataSource
import home.remote.CollectionRemoteDataSourceImpl
import home.remote.MotionRemoteDataSource
import home.remote.MotionRemoteDataSourceImpl
import feed.motion.repository.FeedCollectionRepository
import app.tracking.AttributionListener
import prefs.Preferences
import prefs.SharedPrefsStore
import app.animation.AnimationUsageCounter
import app.billing.analytics.BillingAnalyticsLogger
import network.NetworkChecker
import playercache.PlayerCacheEvictor
import playerdatabase.PlayerDatabaseProvider
import mapper.MotionMapper
import media.ExternalStorageSaver
import media.MediaSaver
import media.MediaStoreSaver

/**
 * appModule supplies the Context. Each branch and helper unwraps it with !!, so a null context
 * throws on the first get() that needs it, not when the component is constructed.
 */
class ReviveAppComponent(
    @JvmField val configModule: HomeMarker,
    @JvmField val appModule: ContextHolder,
    @JvmField val lifecycleModule: StabilityMarker,
) : AppComponentBase() {
    @JvmField
    val selfRef: ReviveAppComponent = this

    /**
     * Filled by branch 2. Most other branches take their dispatchers from here, including the
     * application scope of branch 1.
     */
    lateinit var dispatcherProvider: Provider<AppDispatchers>

    lateinit var applicationScopeProvider: Provider<AppCoroutineScope>

    /**
     * Holds the UserIdProvider built by branch 0 from the context and the application scope.
     * injectApplication stores it as instanceIdProvider, and branches 27 and 29 also read it.
     */
    lateinit var preferencesProvider: Provider<UserIdProvider>

    /**
     * Holds the AnalyticsFlipperPlugin of branch 8, which both the Analytics of branch 7 and the
     * NetworkTracingConfig built in injectApplication receive.
     */
    lateinit var subscriptionClientProvider: Provider<AnalyticsFlipperPlugin>

    /**
     * Analytics from branch 7. The billing logger, ReviveAnalytics, UserAccountManager and
     * ErrorAnalyticsInterceptor all read it.
     */
    lateinit var firebaseAnalyticsProvider: Provider<Analytics>

    /**
     * BillingAnalyticsLogger from branch 6. GoogleBillingClient receives this provider itself
     * rather than its value, so building the client does not build the logger.
     */
    lateinit var billingDataSourceProvider: Provider<BillingLogger>

    lateinit var productIdDataSourceProvider: Provider<PurchaseStore>

    lateinit var billingClientProvider: Provider<GoogleBillingClient>

    /**
     * Holds the RemoteConfig typed as Any. It starts empty and gets branch 11, a
     * FirebaseConfigSource, as its delegate in init, so every reader casts get() to RemoteConfig.
     */
    lateinit var configProvider: DelegateFactory<Any>

    /**
     * Branch 12, left unwrapped, so each get() builds a fresh set of config wrappers.
     * FirebaseConfigSource is given this provider rather than a set.
     */
    lateinit var analyticsConfigProvider: SwitchingProvider<Set<AttributeSource>>

    lateinit var analyticsProvider: Provider<ReviveAnalytics>

    /**
     * ProductIdDataSource from branch 10. It takes the paywall config from
     * provideSubscriptionConfig, which in turn reads the remote config.
     */
    lateinit var subscriptionRepositoryProvider: Provider<ProductIdDataSource>

    /**
     * AppBillingClientImpl from branch 4, combining the GoogleBillingClient of branch 5 with the
     * product ids of branch 10.
     */
    lateinit var billingManagerProvider: Provider<AppBilling>

    /**
     * Holds the ApplicationLifecycleImpl of branch 3. DefaultNetworkChecker and
     * CollectionRepositoryImpl read it as well as the application.
     */
    lateinit var lifecycleProvider: Provider<AppLifecycleObserver>

    /**
     * Branch 14, a factory that makes NewContentWorker instances. injectApplication registers it
     * under that worker's class name.
     */
    lateinit var workerFactoryProvider: Provider<WorkerAssistedFactory<out ListenableWorker>>

    /**
     * NetworkFlipperPlugin from branch 15. NetworkTracingInterceptor, FlipperOkhttpInterceptor and
     * NetworkTracingConfig all receive it.
     */
    lateinit var flipperPluginProvider: Provider<NetworkFlipperPlugin>

    lateinit var storageProvider: Provider<Preferences>

    /**
     * AttributionListener from branch 17. injectApplication calls get() on it without keeping the
     * result.
     */
    lateinit var networkMonitorProvider: Provider<AttributionListener>

    /**
     * Holds the DefaultNetworkChecker of branch 18. The locale, public key, face analysis and
     * upload sources all receive it.
     */
    lateinit var tokenStoreProvider: Provider<NetworkChecker>

    lateinit var exoPlayerCacheProvider: Provider<Cache>

    lateinit var eventTrackerProvider: Provider<DeeplinkManager>

    /**
     * AnimationUsageCounter from branch 21, built over the preferences store.
     * CollectionRepositoryImpl and NewContentScheduler read it.
     */
    lateinit var featureFlagsProvider: Provider<AnimationUsageCounter>

    /**
     * UserAccountManager from branch 25, over a SessionStorage wrapping the preferences store.
     */
    lateinit var subscriptionStateProvider: Provider<UserAccountManager>

    /**
     * Holds the main GrpcChannel typed as Any. Its delegate, branch 23, is installed in init, and
     * readers cast get() to GrpcChannel.
     */
    lateinit var userSessionProvider: DelegateFactory<Any>

    lateinit var firebaseAuthProvider: Provider<FirebaseAuth>

    /**
     * SocialAuthRepositoryImpl from branch 27. Its FirebaseAuthHelper reads the main channel from
     * userSessionProvider, which closes the loop that branch 23 opens.
     */
    lateinit var authRepositoryProvider: Provider<SocialAuthRepositoryImpl>

    /**
     * The pool of branch 26. Branches 24 and 31 wrap this provider as a lazy handle instead of
     * calling get(). Calling get() there would reach branch 27, which asks userSessionProvider for
     * the very channel being built.
     */
    lateinit var localAuthProvider: Provider<SocialAuthRepositoryPoolImpl>

    /**
     * Branch 31, the header interceptor built without a locale source, for the second channel of
     * branch 30.
     */
    lateinit var headerInterceptorProvider: Provider<GrpcHeaderClientInterceptor>

    /**
     * Branch 32, unwrapped. Branch 23 hands this set of ClientInterceptors to the main channel.
     */
    lateinit var interceptorsProvider: SwitchingProvider<Set<ClientInterceptor>>

    /**
     * Holds the second GrpcChannel from branch 30, carrying only branch 31's interceptor.
     * RemoteLocaleDataSource uses it because the main channel's interceptor depends on that locale
     * source.
     */
    lateinit var userDataSourceProvider: Provider<GrpcChannel>

    lateinit var localeDataSourceProvider: Provider<RemoteLocaleDataSource>

    /**
     * Branch 24, the header interceptor of the main channel. It carries the locale source of
     * branch 29.
     */
    lateinit var socialHeaderInterceptorProvider: Provider<GrpcHeaderClientInterceptor>

    lateinit var contentRepositoryProvider: Provider<CollectionRemoteDataSource>

    /**
     * ReviveDatabase from branch 33. Every DAO branch from 39 to 59 asks it for its DAO.
     */
    lateinit var databaseProvider: Provider<ReviveDatabase>

    /**
     * The ANDROID_ID string of branch 35, passed to the Authenticator.
     */
    lateinit var androidIdProvider: Provider<String>

    internal lateinit var accountRepositoryProvider: Provider<PublicKeyRemoteDataSource>

    /**
     * Authenticator from branch 34. Several gRPC sources take it next to the main channel.
     */
    lateinit var sessionStoreProvider: Provider<Authenticator>

    /**
     * This and the other DAO fields each hold one DAO read from the branch 33 database. Each uses
     * !!, so a null DAO throws at the first get().
     */
    internal lateinit var contentDaoProvider: Provider<SavedClipDao>

    lateinit var recommendationsRepositoryProvider: Provider<ZalnoZaDataSource>

    internal lateinit var settingsDaoProvider: Provider<LayoutCollectionDao>

    internal lateinit var historyDaoProvider: Provider<MotionDao>

    internal lateinit var archiveDaoProvider: Provider<MotionActorDao>

    internal lateinit var bookmarkDaoProvider: Provider<CoverDao>

    internal lateinit var contentSourceProvider: Provider<CollectionCrossRefDao>

    /**
     * Holds the CollectionLocalDataSourceImpl of branch 40, read by the ZalnoZa repository,
     * CollectionRepositoryImpl and UpdateOldFavourites.
     */
    lateinit var adsRepositoryProvider: Provider<HomeDataSource>

    lateinit var zalnoZaRepositoryProvider: Provider<SavedClipRepository>

    internal lateinit var notesDaoProvider: Provider<NewMotionsInfoDao>

    lateinit var contentRemoteProvider: Provider<NewMotionsDataSource>

    lateinit var weeklyStoreProvider: Provider<MotionRemoteDataSource>

    internal lateinit var progressDaoProvider: Provider<OldFavouritesDao>

    /**
     * Holds the CollectionRepositoryImpl of branch 46, the largest consumer of collection sources
     * in the graph.
     */
    lateinit var downloadManagerProvider: Provider<FeedCollectionRepository>

    lateinit var userProfileProvider: Provider<IntroRepository>

    lateinit var profileSyncProvider: Provider<FeedRepository>

    lateinit var tagDaoProvider: Provider<ReadStateRepository>

    lateinit var tagRemoteProvider: Provider<MotionCollectionSource>

    /**
     * Branch 55, a LruKeyValueCache from ProcessingResult keys to results, created with its
     * default constructor.
     */
    lateinit var resultCacheProvider: Provider<KeyValueCache<String, ProcessingResult>>

    internal lateinit var syncManagerProvider: Provider<BillingAnalytics>

    lateinit var contentResolverProvider: Provider<ContentResolver>

    lateinit var mediaStoreDataSourceProvider: Provider<MediaStoreImageSource>

    lateinit var mediaDaoProvider: Provider<RecentPhotosDao>

    lateinit var mediaRepositoryProvider: Provider<PopularContentDataSource>

    lateinit var networkStatusProvider: Provider<ImageLoader>

    lateinit var fileStorageProvider: Provider<InAppUpdateManager>

    lateinit var recommendationEngineProvider: Provider<NewContentScheduler>

    /**
     * Branch 69, unwrapped. Branch 68 adds every interceptor in this set to the OkHttp client as a
     * network interceptor.
     */
    lateinit var loggingInterceptorProvider: SwitchingProvider<Set<Interceptor>>

    /**
     * OkHttpClient from branch 68. The upload source of branch 67 and the download source of
     * branch 70 share it.
     */
    lateinit var httpClientProvider: Provider<OkHttpClient>

    lateinit var apiServiceProvider: Provider<UploadMediaDataSourceImpl>

    lateinit var playbackRepositoryProvider: Provider<ImageUploadDataSourceImpl>

    lateinit var feedRepositoryProvider: Provider<FaceAnalyzeDataSourceImpl>

    lateinit var notificationProvider: Provider<MediaExporter>

    lateinit var retrofitProvider: Provider<FileDownloadDataSourceImpl>

    lateinit var searchRepositoryProvider: Provider<SearchSnapshot>

    lateinit var timerProvider: Provider<AudioUploadDataSourceImpl>

    init {
        // No get() runs during init; only providers are created. The order below matters only in
        // that each delegate is installed once and every field is set before the first get().
        dispatcherProvider = CachingProvider.wrap(SwitchingProvider(this, 2))
        applicationScopeProvider = CachingProvider.wrap(SwitchingProvider(this, 1))
        preferencesProvider = CachingProvider.wrap(SwitchingProvider(this, 0))
        subscriptionClientProvider = CachingProvider.wrap(SwitchingProvider(this, 8))
        firebaseAnalyticsProvider = CachingProvider.wrap(SwitchingProvider(this, 7))
        billingDataSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 6))
        productIdDataSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 9))
        billingClientProvider = CachingProvider.wrap(SwitchingProvider(this, 5))
        // Created empty so that branch 12, reached through analyticsConfigProvider, can refer to
        // configProvider before its delegate, branch 11, is installed below.
        configProvider = DelegateFactory()
        // Unwrapped, so the attribute set is rebuilt on each get().
        analyticsConfigProvider = SwitchingProvider(this, 12)
        analyticsProvider = CachingProvider.wrap(SwitchingProvider(this, 13))
        // The delegate may be installed only once.
        val config = configProvider
        val configDelegate: Provider<Any> = CachingProvider.wrap(SwitchingProvider(this, 11))
        if (config.delegate != null) {
            throw IllegalStateException()
        }
        config.delegate = configDelegate
        subscriptionRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 10))
        billingManagerProvider = CachingProvider.wrap(SwitchingProvider(this, 4))
        lifecycleProvider = CachingProvider.wrap(SwitchingProvider(this, 3))
        workerFactoryProvider = SingleCachingProvider.wrap(SwitchingProvider(this, 14))
        flipperPluginProvider = CachingProvider.wrap(SwitchingProvider(this, 15))
        storageProvider = CachingProvider.wrap(SwitchingProvider(this, 16))
        networkMonitorProvider = CachingProvider.wrap(SwitchingProvider(this, 17))
        tokenStoreProvider = CachingProvider.wrap(SwitchingProvider(this, 18))
        exoPlayerCacheProvider = CachingProvider.wrap(SwitchingProvider(this, 19))
        eventTrackerProvider = CachingProvider.wrap(SwitchingProvider(this, 20))
        featureFlagsProvider = CachingProvider.wrap(SwitchingProvider(this, 21))
        subscriptionStateProvider = CachingProvider.wrap(SwitchingProvider(this, 25))
        // Created empty for the same reason as configProvider: branch 23 reaches branch 27 through
        // branches 24 and 26, and branch 27 reads this provider.
        userSessionProvider = DelegateFactory()
        firebaseAuthProvider = CachingProvider.wrap(SwitchingProvider(this, 28))
        authRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 27))
        localAuthProvider = CachingProvider.wrap(SwitchingProvider(this, 26))
        headerInterceptorProvider = CachingProvider.wrap(SwitchingProvider(this, 31))
        interceptorsProvider = SwitchingProvider(this, 32)
        userDataSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 30))
        localeDataSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 29))
        socialHeaderInterceptorProvider = CachingProvider.wrap(SwitchingProvider(this, 24))
        val userSession = userSessionProvider
        val userSessionDelegate: Provider<Any> = CachingProvider.wrap(SwitchingProvider(this, 23))
        if (userSession.delegate != null) {
            throw IllegalStateException()
        }
        userSession.delegate = userSessionDelegate
        contentRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 22))
        databaseProvider = CachingProvider.wrap(SwitchingProvider(this, 33))
        androidIdProvider = CachingProvider.wrap(SwitchingProvider(this, 35))
        accountRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 36))
        sessionStoreProvider = CachingProvider.wrap(SwitchingProvider(this, 34))
        contentDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 39))
        recommendationsRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 38))
        settingsDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 41))
        historyDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 42))
        archiveDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 43))
        bookmarkDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 44))
        contentSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 45))
        adsRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 40))
        zalnoZaRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 37))
        notesDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 48))
        contentRemoteProvider = CachingProvider.wrap(SwitchingProvider(this, 47))
        weeklyStoreProvider = CachingProvider.wrap(SwitchingProvider(this, 49))
        progressDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 50))
        downloadManagerProvider = CachingProvider.wrap(SwitchingProvider(this, 46))
        userProfileProvider = CachingProvider.wrap(SwitchingProvider(this, 52))
        profileSyncProvider = CachingProvider.wrap(SwitchingProvider(this, 51))
        tagDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 54))
        tagRemoteProvider = CachingProvider.wrap(SwitchingProvider(this, 53))
        resultCacheProvider = CachingProvider.wrap(SwitchingProvider(this, 55))
        syncManagerProvider = CachingProvider.wrap(SwitchingProvider(this, 56))
        contentResolverProvider = CachingProvider.wrap(SwitchingProvider(this, 58))
        mediaStoreDataSourceProvider = CachingProvider.wrap(SwitchingProvider(this, 57))
        mediaDaoProvider = CachingProvider.wrap(SwitchingProvider(this, 59))
        mediaRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 60))
        networkStatusProvider = CachingProvider.wrap(SwitchingProvider(this, 61))
        fileStorageProvider = CachingProvider.wrap(SwitchingProvider(this, 62))
        recommendationEngineProvider = CachingProvider.wrap(SwitchingProvider(this, 63))
        // Unwrapped, like the other two set providers.
        loggingInterceptorProvider = SwitchingProvider(this, 69)
        httpClientProvider = CachingProvider.wrap(SwitchingProvider(this, 68))
        apiServiceProvider = CachingProvider.wrap(SwitchingProvider(this, 67))
        playbackRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 66))
        feedRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 65))
        notificationProvider = CachingProvider.wrap(SwitchingProvider(this, 64))
        retrofitProvider = CachingProvider.wrap(SwitchingProvider(this, 70))
        timerProvider = CachingProvider.wrap(SwitchingProvider(this, 71))
        searchRepositoryProvider = CachingProvider.wrap(SwitchingProvider(this, 72))
    }

    override fun newBuilder(): ComponentBuilder = ComponentBuilder(selfRef)

    /**
     * Builds a new AnimateDataSourceImpl on each call. Only the channel and the Authenticator
     * inside its SwapGrpcDataSource come from providers.
     */
    internal fun provideAnimateDataSource(): AnimateDataSourceImpl = AnimateDataSourceImpl(
        SwapGrpcDataSource(userSessionProvider.get() as GrpcChannel, sessionStoreProvider.get())
    )

    /**
     * Builds a new MotionMapper over RemoteFlags on each call. Branches 37, 46, 51 and 53 and
     * provideSearchRepository each receive their own instance.
     */
    fun provideCacheConfig(): MotionMapper = MotionMapper(RemoteFlags(configProvider.get() as RemoteConfig))

    /**
     * Like provideCacheConfig, this wraps the remote config anew on each call. Branch 12 adds the
     * result to the attribute set.
     */
    fun provideAnalyticsConfig(): RemoteOnboardingConfig = RemoteOnboardingConfig(configProvider.get() as RemoteConfig)

    /**
     * A fresh FaceDetectionConfigImpl per call, used only as an entry of branch 12's attribute
     * set.
     */
    fun provideNetworkConfig(): FaceDetectionConfigImpl = FaceDetectionConfigImpl(configProvider.get() as RemoteConfig)

    /**
     * Constructs both savers and returns MediaStoreSaver on API 29 (Q) and above and
     * ExternalStorageSaver below. For example, SDK 28 gets the external storage saver and SDK 33
     * the MediaStore one.
     */
    fun provideStorageAccess(): MediaSaver {
        val legacySaver: MediaSaver = ExternalStorageSaver(appModule.context!!)
        val mediaStoreSaver = MediaStoreSaver(appModule.context!!)
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) mediaStoreSaver else legacySaver
    }

    /**
     * A fresh RemotePaywallConfig per call, used by branch 10 and by branch 12.
     */
    fun provideSubscriptionConfig(): RemotePaywallConfig = RemotePaywallConfig(configProvider.get() as RemoteConfig)

    /**
     * Reads each top-level provider once and assigns the results to the application's fields, so
     * it must run after construction has set every field.
     */
    override fun injectApplication(application: ReviveApplication) {
        application.instanceIdProvider = preferencesProvider.get()
        application.applicationScope = applicationScopeProvider.get()
        application.lifecycle = lifecycleProvider.get()
        // WorkManager hands the factory the worker's class name, so this key must equal
        // NewContentWorker's fully qualified name for branch 14 to be used for it.
        application.workerFactory = WorkerFactoryModule_ProvideFactoryFactory.provideFactory(
            WorkerMapKeys.of("revive.app.feature.home.data.scheduler.NewContentWorker", workerFactoryProvider)
        )
        // The tracing config gets the network plugin, the remote config, the analytics plugin and
        // the dispatchers, all resolved at injection time.
        application.flipperInitializer = NetworkTracingConfig(
            appModule.context!!, flipperPluginProvider.get(),
            configProvider.get() as RemoteConfig, subscriptionClientProvider.get(), dispatcherProvider.get()
        )
        application.simpleDataSource = storageProvider.get()
        application.analytics = analyticsProvider.get()
        // The result is discarded. The call only forces branch 17 to build the AttributionListener
        // during injection.
        networkMonitorProvider.get()
    }

    companion object {
        @JvmStatic
        fun provideHistoryRepository(component: ReviveAppComponent): IntroVideoRepositoryImpl = with(component) {
            IntroVideoRepositoryImpl(
                contentRepositoryProvider.get(),
                databaseProvider.get().introDao()!!,
                dispatcherProvider.get(),
                GrpcTransformationDataSource(userSessionProvider.get() as GrpcChannel, sessionStoreProvider.get())
            )
        }

        @JvmStatic
        fun provideSearchRepository(component: ReviveAppComponent): SearchRepositoryImpl = with(component) {
            SearchRepositoryImpl(
                RecentSearchLocalSourceImpl(
                    databaseProvider.get().searchHistoryDao()!!,
                    SearchSnapshotMapper()
                ),
                dispatcherProvider.get(),
                SearchGrpcDataSource(userSessionProvider.get() as GrpcChannel),
                billingManagerProvider.get(),
                RemoteFlags(configProvider.get() as RemoteConfig),
                provideCacheConfig(),
                searchRepositoryProvider.get()
            )
        }

        @JvmStatic
        fun provideSyncHelper(component: ReviveAppComponent): GalleryRepositoryImpl = with(component) {
            // Combines the media store source, the recent photos DAO wrapped in DaoDataSource,
            // popular content, the image loader and the SDK-dependent saver from
            // provideStorageAccess.
            GalleryRepositoryImpl(
                mediaStoreDataSourceProvider.get(), DaoDataSource(mediaDaoProvider.get()),
                mediaRepositoryProvider.get(), networkStatusProvider.get(), dispatcherProvider.get(),
                provideStorageAccess(), ImageContentMapper, applicationScopeProvider.get()
            )
        }

        @JvmStatic
        fun provideHistoryStore(component: ReviveAppComponent): AnimateToolsFeatureDefaults = with(component) {
            AnimateToolsFeatureDefaults(configProvider.get() as RemoteConfig)
        }

        @JvmStatic
        fun provideLogConfig(component: ReviveAppComponent): TabBarV2Flags = with(component) {
            TabBarV2Flags(configProvider.get() as RemoteConfig)
        }
    }

    /**
     * Runs the branch for its id on every get(). Any reuse of results comes from the wrapper the
     * component puts around it. The id must match the field type it was assigned to in init,
     * because the unchecked T cast fails only where the value is later used.
     */
    @Suppress("UNCHECKED_CAST")
    class SwitchingProvider<T>(@JvmField val component: ReviveAppComponent, @JvmField val id: Int) :
        Provider<T> {
        /**
         * Ids outside 0 to 72 reach the else branch and throw AssertionError carrying the id.
         */
        override fun get(): T = when (id) {
            0 -> UserIdProvider(
                component.appModule.context!!, component.applicationScopeProvider.get()
            ) as T

            1 -> AppCoroutineScope(component.dispatcherProvider.get()) as T

            2 -> AppDispatchers() as T

            // Stored in lifecycleProvider, whose type is AppLifecycleObserver. Branch 18 and
            // branch 46 read it from there.
            3 -> ApplicationLifecycleImpl(
                component.billingManagerProvider.get(), component.applicationScopeProvider.get()
            ) as T

            4 -> AppBillingClientImpl(
                component.billingClientProvider.get(), component.subscriptionRepositoryProvider.get(),
                PurchaseMapper()
            ) as T

            // Receives billingDataSourceProvider itself, so the BillingAnalyticsLogger is built
            // only when that provider's get() is called.
            5 -> GoogleBillingClient(
                component.appModule.context!!,
                component.billingDataSourceProvider, component.productIdDataSourceProvider.get(), PurchaseMapper()
            ) as T

            6 -> BillingAnalyticsLogger(component.firebaseAnalyticsProvider.get()) as T

            7 -> Analytics(component.appModule.context!!, component.subscriptionClientProvider.get()) as T

            8 -> AnalyticsFlipperPlugin(component.dispatcherProvider.get()) as T

            9 -> PurchaseStoreImpl(component.appModule.context!!) as T

            10 -> ProductIdDataSource(
                component.appModule.context!!, component.provideSubscriptionConfig()
            ) as T

            // Receives analyticsConfigProvider as a provider, not a set. Building the set calls
            // configProvider.get(), whose delegate is this very branch, so resolving it here would
            // recurse.
            11 -> FirebaseConfigSource(
                component.analyticsConfigProvider, component.analyticsProvider.get(),
                component.applicationScopeProvider.get()
            ) as T

            // Every entry gets configProvider.get() cast to RemoteConfig, so this branch can only
            // work once the config delegate resolves. The first six are plain arguments and the
            // rest a spread array, together forming the value handed out as Set<AttributeSource>.
            12 -> ViewModelClassNames.ofAll(
                NetworkConfig(component.configProvider.get() as RemoteConfig),
                RemoteConfigProvider(component.configProvider.get() as RemoteConfig),
                TabBarV2Flags(component.configProvider.get() as RemoteConfig),
                RemoteFlags(component.configProvider.get() as RemoteConfig),
                DefaultFeatureFlags(component.configProvider.get() as RemoteConfig),
                AppRemoteConfigImpl(component.configProvider.get() as RemoteConfig),
                *arrayOf<AttributeSource>(
                    component.provideNetworkConfig(), DefaultZenrevelConfig(
                        component.configProvider.get() as RemoteConfig
                    ), component.provideAnalyticsConfig(),
                    RemoteRateAppConfig(component.configProvider.get() as RemoteConfig),
                    component.provideSubscriptionConfig(),
                    ReviveAppComponent.provideHistoryStore(component),
                    AdsRemoteConfig(component.configProvider.get() as RemoteConfig)
                )
            ) as T

            13 -> ReviveAnalytics(component.firebaseAnalyticsProvider.get()) as T

            // Each create() builds a new NewContentWorker and reads dispatchers and analytics at
            // that moment, not when the factory is built.
            14 -> object : WorkerAssistedFactory<ListenableWorker> {
                override fun create(
                    context: Context,
                    workerParameters: WorkerParameters
                ): ListenableWorker = NewContentWorker(
                    context, workerParameters, component.dispatcherProvider.get(),
                    component.analyticsProvider.get()
                )
            } as T

            15 -> NetworkFlipperPlugin() as T

            16 -> SharedPrefsStore(component.appModule.context!!) as T

            17 -> AttributionListener(component.appModule.context!!) as T

            18 -> DefaultNetworkChecker(
                component.appModule.context!!, component.applicationScopeProvider.get(),
                component.lifecycleProvider.get()
            ) as T

            // Creates the exoplayer folder under the app cache directory when it is missing, then
            // opens SimpleCache on it. SimpleCache locks its folder, so a second instance on the
            // same folder throws while the first is alive.
            19 -> {
                val context = component.appModule.context!!
                val cacheDir = context.cacheDir
                val file = File(cacheDir, "exoplayer/")
                if (!file.exists()) {
                    file.mkdir()
                }
                SimpleCache(file, PlayerCacheEvictor(), PlayerDatabaseProvider(context)) as T
            }

            20 -> AppsflyerDeeplinkManager(component.appModule.context!!, component.analyticsProvider.get()) as T

            21 -> AnimationUsageCounter(component.storageProvider.get()) as T

            22 -> CollectionRemoteDataSourceImpl(component.userSessionProvider.get() as GrpcChannel) as T

            // Main channel: the header interceptor of branch 24 plus the interceptor set of branch
            // 32, which is rebuilt on each call because branch 32 is unwrapped.
            23 -> GrpcChannelFactory.create(
                component.socialHeaderInterceptorProvider.get(),
                component.appModule.context!!,
                component.interceptorsProvider.get()
            ) as T

            24 -> {
                val accountManager = component.subscriptionStateProvider.get()
                // Reuses the provider as a lazy handle when it already is one.
                val socialAuthProvider = component.localAuthProvider
                // The cast to SocialAuthProvider<Fetcher> is unchecked. In either case the pool of
                // branch 26 is not built here, only a handle to it.
                val socialAuthRepository = (if (socialAuthProvider is SocialAuthProvider<*>) {
                    socialAuthProvider
                } else {
                    CachingProvider(Objects.requireNonNull(socialAuthProvider))
                }) as SocialAuthProvider<Fetcher>
                // Passes the locale source of branch 29, which talks over the separate channel of
                // branch 30 and so needs nothing from the channel this interceptor serves.
                GrpcHeaderClientInterceptor(
                    accountManager,
                    socialAuthRepository, component.localeDataSourceProvider.get(),
                    component.appModule.context!!
                ) as T
            }

            25 -> UserAccountManager(
                component.applicationScopeProvider.get(), SessionStorage(component.storageProvider.get()),
                component.firebaseAnalyticsProvider.get()
            ) as T

            26 -> SocialAuthRepositoryPoolImpl(component.authRepositoryProvider.get()) as T

            27 -> SocialAuthRepositoryImpl(
                component.subscriptionStateProvider.get(),
                FirebaseAuthHelper(component.userSessionProvider.get() as GrpcChannel),
                component.preferencesProvider.get(), component.firebaseAuthProvider.get()
            ) as T

            // Uses the default FirebaseAuth instance rather than building one.
            28 -> FirebaseAuth.getInstance() as T

            29 -> RemoteLocaleDataSource(
                component.tokenStoreProvider.get(), component.applicationScopeProvider.get(),
                component.preferencesProvider.get(), component.userDataSourceProvider.get()
            ) as T

            // Second channel, carrying only branch 31's interceptor and no interceptor set. The
            // locale source depends on it, so it must not depend on that source.
            30 -> GrpcChannelFactory.create(
                component.headerInterceptorProvider.get(),
                component.appModule.context!!
            ) as T

            31 -> {
                val accountManager = component.subscriptionStateProvider.get()
                // Reuses the provider as a lazy handle when it already is one.
                val socialAuthProvider = component.localAuthProvider
                val socialAuthRepository = (if (socialAuthProvider is SocialAuthProvider<*>) {
                    socialAuthProvider
                } else {
                    CachingProvider(Objects.requireNonNull(socialAuthProvider))
                }) as SocialAuthProvider<Fetcher>
                // Passes null where branch 24 passes the locale source. This interceptor serves
                // the channel that the locale source itself uses, so it cannot take that source.
                GrpcHeaderClientInterceptor(
                    accountManager,
                    socialAuthRepository, null,
                    component.appModule.context!!
                ) as T
            }

            // The set holds three gRPC interceptors: logging, Flipper network tracing over the
            // shared plugin, and error reporting to analytics.
            32 -> ViewModelClassNames.of(
                LoggingInterceptor(), NetworkTracingInterceptor(component.flipperPluginProvider.get()),
                ErrorAnalyticsInterceptor(component.firebaseAnalyticsProvider.get())
            ) as T

            33 -> {
                val context = component.appModule.context!!
                // Creates the shared database instance once, with a locked second check.
                val companion = ReviveDatabase.Factory
                // INSTANCE is read once outside the lock and again inside it, so threads racing
                // here create the database only once. The lock object is ReviveDatabase.Factory.
                var database = ReviveDatabase.INSTANCE
                if (database == null) {
                    synchronized(companion) {
                        database = ReviveDatabase.INSTANCE
                        if (database == null) {
                            database = companion.create(context)
                            ReviveDatabase.INSTANCE = database
                        }
                    }
                }
                // Non-null at this point: either it was read from INSTANCE or it was just created
                // and stored there.
                database!! as T
            }

            // Gets the account manager, the device id of branch 35, the public key source, the
            // locale source and the social auth pool.
            34 -> Authenticator(
                component.subscriptionStateProvider.get(), component.androidIdProvider.get(),
                component.accountRepositoryProvider.get(), component.localeDataSourceProvider.get(),
                component.localAuthProvider.get()
            ) as T

            // Settings.Secure.getString may return null. In that case the branch returns the
            // four-letter string "null", so this provider never hands out a Kotlin null.
            35 -> (Settings.Secure.getString(
                component.appModule.context!!.contentResolver, Settings.Secure.ANDROID_ID
            ) ?: "null") as T

            // The public key lookup uses the main channel, so this source is reachable only once
            // branch 23 can run.
            36 -> PublicKeyRemoteDataSource(
                GetPublicKeyGrpcDataSource(component.userSessionProvider.get() as GrpcChannel),
                component.tokenStoreProvider.get()
            ) as T

            // Combines the saved-clip source, the collection local source and a mapper holder over
            // a fresh MotionMapper.
            37 -> ZalnoZaRepositoryImpl(
                component.recommendationsRepositoryProvider.get(), component.adsRepositoryProvider.get(),
                MotionUiModelMapperHolder(component.provideCacheConfig()),
                component.dispatcherProvider.get(), component.applicationScopeProvider.get()
            ) as T

            38 -> ZalnoZaDataSourceImpl(component.contentDaoProvider.get()) as T

            39 -> component.databaseProvider.get().savedClipDao()!! as T

            // Takes six DAO providers plus the intro and preconfigured intro DAOs read directly
            // from the database, along with the preferences store and the database itself.
            40 -> CollectionLocalDataSourceImpl(
                component.settingsDaoProvider.get(), component.historyDaoProvider.get(),
                component.archiveDaoProvider.get(), component.bookmarkDaoProvider.get(),
                component.contentDaoProvider.get(), component.contentSourceProvider.get(),
                component.storageProvider.get(), component.databaseProvider.get(),
                component.databaseProvider.get().introPreconfiguredDao()!!,
                component.databaseProvider.get().introDao()!!
            ) as T

            41 -> component.databaseProvider.get().layoutCollectionDao()!! as T

            42 -> component.databaseProvider.get().motionDao()!! as T

            43 -> component.databaseProvider.get().motionActorDao()!! as T

            44 -> component.databaseProvider.get().coverDao()!! as T

            45 -> component.databaseProvider.get().collectionCrossRefDao()!! as T

            // Builds UpdateOldFavourites anew here from the old-favourites DAO, the motion DAO,
            // the remote motion source and the collection local source. It has no field of its
            // own.
            46 -> CollectionRepositoryImpl(
                component.adsRepositoryProvider.get(), component.contentRemoteProvider.get(),
                component.contentRepositoryProvider.get(), component.weeklyStoreProvider.get(),
                component.dispatcherProvider.get(), component.lifecycleProvider.get(),
                AppRemoteConfigImpl(component.configProvider.get() as RemoteConfig),
                RemoteFlags(component.configProvider.get() as RemoteConfig),
                component.provideCacheConfig(),
                UpdateOldFavourites(
                    component.progressDaoProvider.get(), component.historyDaoProvider.get(),
                    component.weeklyStoreProvider.get(), component.adsRepositoryProvider.get()
                ),
                component.featureFlagsProvider.get(), component.applicationScopeProvider.get()
            ) as T

            // Wraps the new-motions DAO together with a fresh AppRemoteConfigImpl.
            47 -> NewMotionsDataSourceImpl(
                component.notesDaoProvider.get(), AppRemoteConfigImpl(
                    component.configProvider.get() as RemoteConfig
                )
            ) as T

            48 -> component.databaseProvider.get().newMotionsInfoDao()!! as T

            49 -> MotionRemoteDataSourceImpl(component.userSessionProvider.get() as GrpcChannel) as T

            50 -> component.databaseProvider.get().oldFavouritesDao()!! as T

            51 -> FavouritesRepositoryImpl(
                component.userProfileProvider.get(), component.provideCacheConfig(),
                component.dispatcherProvider.get()
            ) as T

            52 -> FavouritesLocalDataSourceImpl(component.historyDaoProvider.get()) as T

            53 -> RecentlyViewedMotionRepositoryImpl(
                component.tagDaoProvider.get(), component.provideCacheConfig(), component.dispatcherProvider.get()
            ) as T

            54 -> ReadStateRepositoryImpl(component.historyDaoProvider.get()) as T

            55 -> LruKeyValueCache<String, ProcessingResult>() as T

            56 -> BillingAnalytics(
                component.billingManagerProvider.get(), component.dispatcherProvider.get(),
                component.applicationScopeProvider.get(), component.appModule.context!!,
                component.analyticsProvider.get(), component.networkMonitorProvider.get()
            ) as T

            57 -> MediaStoreImageSource(component.contentResolverProvider.get()) as T

            // The !! makes a null resolver throw at the first get() instead of later inside
            // MediaStoreImageSource.
            58 -> component.appModule.context!!.contentResolver!! as T

            59 -> component.databaseProvider.get().recentPhotosDao()!! as T

            60 -> PopularContentDataSourceImpl(component.userSessionProvider.get() as GrpcChannel) as T

            61 -> ImageLoader(component.appModule.context!!, component.dispatcherProvider.get()) as T

            62 -> InAppUpdateManager(component.appModule.context!!) as T

            63 -> NewContentScheduler(
                component.appModule.context!!, component.storageProvider.get(),
                AppRemoteConfigImpl(component.configProvider.get() as RemoteConfig),
                component.featureFlagsProvider.get()
            ) as T

            // Heads a chain: branch 65 needs branch 66, which needs branch 67 and the OkHttp
            // client of branch 68.
            64 -> ImageProcessingRepositoryImpl(
                component.feedRepositoryProvider.get(), EmbeddingGrpcDataSource(
                    component.userSessionProvider.get() as GrpcChannel
                ), component.dispatcherProvider.get()
            ) as T

            65 -> FaceAnalyzeDataSourceImpl(
                component.playbackRepositoryProvider.get(), component.tokenStoreProvider.get()
            ) as T

            66 -> ImageUploadDataSourceImpl(
                component.apiServiceProvider.get(), component.tokenStoreProvider.get(),
                MediaGrpcDataSource(
                    component.userSessionProvider.get() as GrpcChannel, component.sessionStoreProvider.get()
                )
            ) as T

            67 -> UploadMediaDataSourceImpl(
                component.userSessionProvider.get() as GrpcChannel,
                CoroutinesHttp(component.httpClientProvider.get())
            ) as T

            // All three timeouts are 120 seconds, so a connection attempt, or a read or write that
            // stays idle longer than 120 s, fails. Only HTTP/1.1 is offered, so OkHttp never
            // negotiates HTTP/2. The interceptors are added as network interceptors, which OkHttp
            // skips for responses served from its cache.
            68 -> OkHttpClient.Builder()
                .connectTimeout(120, TimeUnit.SECONDS)
                .readTimeout(120, TimeUnit.SECONDS)
                .writeTimeout(120, TimeUnit.SECONDS)
                .protocols(listOf(Protocol.HTTP_1_1))
                .apply { component.loggingInterceptorProvider.get().forEach { addNetworkInterceptor(it) } }
                .build() as T

            // The set holds a single FlipperOkhttpInterceptor over the shared
            // NetworkFlipperPlugin.
            69 -> ItemDeleteAction(
                FlipperOkhttpInterceptor(component.flipperPluginProvider.get())
            ) as T

            // Shares the OkHttp client with the upload source of branch 67, each through its own
            // CoroutinesHttp wrapper.
            70 -> FileDownloadDataSourceImpl(CoroutinesHttp(component.httpClientProvider.get())) as T

            // Mirrors branch 66: the same upload source and network checker, with a new
            // MediaGrpcDataSource over the main channel and the Authenticator.
            71 -> AudioUploadDataSourceImpl(
                component.apiServiceProvider.get(), component.tokenStoreProvider.get(),
                MediaGrpcDataSource(
                    component.userSessionProvider.get() as GrpcChannel, component.sessionStoreProvider.get()
                )
            ) as T

            // Built with its default constructor and handed to SearchRepositoryImpl through
            // searchRepositoryProvider.
            72 -> SearchSnapshot() as T

            else -> throw AssertionError(id)
        } as T
    }
}
