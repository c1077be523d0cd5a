package revive.app

import android.app.Application
import android.content.Context
import android.os.Build
import android.support.multidex.MultiDex
import androidx.hilt.work.HiltWorkerFactory
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.work.Configuration
import bo.app.z6_2
import com.braze.BrazeActivityLifecycleCallbackListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import app.experiments.DataToStringMapper
import app.experiments.InitRevenueCatAction
import app.experiments.MemoryCacheFactory
import app.experiments.ResourceErrorHandler
import app.experiments.TrackFirstLaunchAction
import app.coroutines.AppCoroutineScope
import dagger.hilt.android.HiltAndroidApp
import flipper.FlipperInitializer
import initialization.AppInitializer
import javax.inject.Inject
import kotlinx.coroutines.launch
import l.h_2
import l.j_2
import n.o_2
import n.r_2
import n.x_2
import app.lifecycle.AppLifecycleObserver
import prefs.SimpleDataSource
import revive.app.feature.analytics.ReviveAnalytics

@HiltAndroidApp
class ReviveApplication : Application(), Configuration.Provider, h_2 {

  @Inject
  lateinit var workerFactory: HiltWorkerFactory

  @Inject
  lateinit var lifecycle: AppLifecycleObserver

  @Inject
  lateinit var applicationScope: AppCoroutineScope

  @Inject
  lateinit var flipperInitializer: FlipperInitializer

  @Inject
  lateinit var analytics: ReviveAnalytics

  @Inject
  lateinit var appInitializer: AppInitializer

  @Inject
  lateinit var simpleDataSource: SimpleDataSource

  /**
   * API 28 and above get r_2, older levels get o_2; x_2 is added on every level.
   */
  override fun a(): j_2 {
    val builder = l.g_2.a(this)
    val componentsBuilder = l.b_2.a()
    if (Build.VERSION.SDK_INT >= 28) {
      componentsBuilder.e.add(r_2.a())
    } else {
      componentsBuilder.e.add(o_2.a())
    }
    componentsBuilder.e.add(x_2.a())

    componentsBuilder.c.add(DataToStringMapper to Any::class.java)

    builder.d = componentsBuilder.c()
    // lazy defers MemoryCacheFactory until the value is first read.
    builder.c = lazy(MemoryCacheFactory(this))
      return builder.a()
  }



  /**
   * Reads the injected workerFactory, so WorkManager workers are created through Hilt.
   */
  override fun getWorkManagerConfiguration(): Configuration {
    return Configuration.Builder().setWorkerFactory(workerFactory).build()
  }

  override fun attachBaseContext(base: Context) {
    super.attachBaseContext(base)
    // Runs after super.attachBaseContext so the base context is already attached.
    MultiDex.install(this )

  }

  override fun onCreate() {
    // Hilt injects the lateinit fields inside super.onCreate(), so everything below must follow
    // it.
    super.onCreate()
    ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycle)

    // A missing first_launch key counts as a first launch.
    val isFirstLaunch = simpleDataSource.getBoolean("first_launch", true)
    if (isFirstLaunch) {
      applicationScope.launch(block = TrackFirstLaunchAction(this@ReviveApplication))
    }

    // A null result or any thrown error falls back to "unknown installer"; thrown errors are also
    // logged and sent to Crashlytics.
    val installerPackageName: String = try {
      packageManager.getInstallerPackageName(packageName) ?: "unknown installer"
    } catch (th: Throwable) {
      timber.log.Timber.e(th)
      FirebaseCrashlytics.getInstance().recordException(th)
      "unknown installer"
    }

    FirebaseCrashlytics.getInstance().setUserId(installerPackageName)
    analytics.setInstallerPackageId(installerPackageName)

    applicationScope.launch(block = InitRevenueCatAction(this@ReviveApplication))

    registerActivityLifecycleCallbacks(
      BrazeActivityLifecycleCallbackListener(true, true)
    )
    FirebaseMessaging.getInstance().token.addOnCompleteListener(z6_2(this, 2))

    // Wraps the default uncaught exception handler.
    val previousHandler = Thread.getDefaultUncaughtExceptionHandler()
    // The prior handler is captured before replacement and passed in, so it is not lost.
    val exceptionHandler = ResourceErrorHandler(this, this, previousHandler)
    Thread.setDefaultUncaughtExceptionHandler(exceptionHandler)

    flipperInitializer.init()
  }

}
