/*
 * Sets up the process at start: onCreate first lets the object graph fill the injected fields,
 * then starts the lifecycle observer, analytics, background actions, push registration and crash
 * handling in that order. Coil gets its image loader from newImageLoader, and WorkManager builds
 * workers through the injected factory.
 */
package revive.app

import android.app.Application
import android.content.Context
import android.os.Build
import androidx.multidex.MultiDex
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import com.braze.Braze
import com.braze.BrazeActivityLifecycleCallbackListener
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import app.experiments.DataToStringMapper
import app.experiments.InitRevenueCatAction
import app.experiments.MemoryCacheFactory
import app.experiments.ResourceErrorHandler
import app.experiments.ReviveAppComponent
import app.flipper.NetworkTracingConfig
import app.home.base.HomeMarker
import app.common2.StabilityMarker
import appcontext.ContextHolder
import auth.UserIdProvider
import app.experiments.TrackFirstLaunchAction
import app.coroutines.AppCoroutineScope
import coil.ComponentRegistry
import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.decode.VideoFrameDecoder
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.launch
import lanvavel.domain.RefreshAnimateToolsUseCase
import app.lifecycle.AppLifecycleObserver
import prefs.Preferences
import timber.log.Timber
import revive.app.feature.analytics.ReviveAnalytics

@HiltAndroidApp
class ReviveApplication : Application(), Configuration.Provider, ImageLoaderFactory {

  /** The app's object graph, made once at start. */
  val component: ReviveAppComponent by lazy {
    // Lazy, so it is built on first read, at the latest by the injection call in onCreate; later
    // reads return the same instance.
    ReviveAppComponent(HomeMarker(), ContextHolder(this), StabilityMarker())
  }

  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  @Inject
  lateinit var lifecycle: AppLifecycleObserver

  @Inject
  lateinit var applicationScope: AppCoroutineScope

  @Inject
  lateinit var flipperInitializer: NetworkTracingConfig

  @Inject
  lateinit var analytics: ReviveAnalytics

  @Inject
  lateinit var instanceIdProvider: UserIdProvider

  @Inject
  lateinit var simpleDataSource: Preferences

  /**
   * API 28 and above decode GIFs with ImageDecoder, older levels with GifDecoder; video frames
   * are decoded on every level.
   */
  override fun newImageLoader(): ImageLoader {
    val builder = ImageLoader.Builder(this)
    val componentsBuilder = ComponentRegistry.Builder()
    if (Build.VERSION.SDK_INT >= 28) {
      componentsBuilder.add(ImageDecoderDecoder.Factory())
    } else {
      componentsBuilder.add(GifDecoder.Factory())
    }
    componentsBuilder.add(VideoFrameDecoder.Factory())

    // Registered against Any, so Coil may apply this mapper to request data of every type.
    componentsBuilder.add(DataToStringMapper, Any::class.java)

    builder.components(componentsBuilder.build())
    builder.memoryCache(MemoryCacheFactory(this))
      return builder.build()
  }



  /**
   * Reads the injected workerFactory, so WorkManager workers are created through the object graph.
   */
  override val workManagerConfiguration: Configuration
    get() = Configuration.Builder().setWorkerFactory(workerFactory).build()

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Installs the secondary dex files before onCreate, so classes in them can load during
    // start-up.
    MultiDex.install(this )

  }

  override fun onCreate() {
    // Firebase's own start-up provider may not have run yet; this call is a no-op once it has.
    FirebaseApp.initializeApp(this)
    // The object graph fills the lateinit fields first, so everything below must follow it.
    component.injectApplication(this)
    super.onCreate()
    // Observes the whole process's lifecycle rather than one activity's; the same observer is
    // handed to the refresh use case below.
    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycle)
    // Refreshes the tools panel's intro catalogue on each return to the foreground.
    RefreshAnimateToolsUseCase(
      lifecycle, component.dispatcherProvider.get(), ReviveAppComponent.provideHistoryRepository(component),
      component.featureFlagsProvider.get(), component.tokenStoreProvider.get(), analytics,
    )().launchIn(applicationScope)

    // Default true means a missing key counts as a first launch; this method never writes the key.
    val isFirstLaunch = simpleDataSource.getBoolean("first_launch", true)
    if (isFirstLaunch) {
      // Launched on the application scope, so onCreate does not wait for it.
      applicationScope.launch { TrackFirstLaunchAction(this@ReviveApplication)() }
    }

    // A null result and any throwable both fall back to the same label, so the value used below is
    // never null.
    val installerPackageName: String = try {
      packageManager.getInstallerPackageName(packageName) ?: "unknown installer"
    } catch (th: Throwable) {
      Timber.e(th)
      FirebaseCrashlytics.getInstance().recordException(th)
      "unknown installer"
    }

    // The installer name is set as the Crashlytics user id, so crash reports carry the install
    // source in that field.
    FirebaseCrashlytics.getInstance().setUserId(installerPackageName)
    analytics.setInstallerPackageId(installerPackageName)

    // Like the first-launch action, this runs on the application scope without blocking onCreate.
    applicationScope.launch { InitRevenueCatAction(this@ReviveApplication)() }

    // Registered during onCreate, so Braze sees every activity the app starts afterwards.
    registerActivityLifecycleCallbacks(
      BrazeActivityLifecycleCallbackListener(true, true)
    )
    // The token arrives asynchronously; it reaches Braze only on success, and a failed task is
    // dropped without logging.
    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
      if (task.isSuccessful) Braze.getInstance(this).registeredPushToken = task.result
    }

    // Wraps the default uncaught exception handler.
    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    // The previous handler must be read before the new one is installed; otherwise the wrapper
    // would be given itself. It may be null when none was set.
    val exceptionHandler = ResourceErrorHandler(this, this, previousHandler)
    Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)

    flipperInitializer.init()
  }

}
