/*
 * Hosts the whole Compose UI and wires it to the object graph. At creation it injects its fields
 * from a per-activity component, handles a launch deeplink, and starts app-state observation and
 * experiment tracking. It then builds a player and an ad provider and sets the content. The
 * content holds the themed nav host, screen-view tracking and push-permission logging. Later
 * intents reach the deeplink manager through onNewIntent. ViewModels come from a graph-backed
 * factory that falls back to the platform one.
 */
package revive.app

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.compose.rememberNavController
import ads.applovin.ApplovinAdProvider
import app.config.RemoteConfig
import app.deeplink.DeeplinkManager
import app.experiments.ActivityRetainedComponentImpl
import app.experiments.ApplicationStateObserverJob
import app.experiments.MainActivityRecomposeBlock
import app.experiments.NetworkConnectionSnackbarJob
import app.experiments.PushPermissionLogCoroutine
import app.experiments.ScreenViewEffect
import app.experiments.trackUserExperiments
import app.animation.AnimationUsageCounter
import app.lifecycle.AppLifecycleObserver
import app.player.TrackingExoPlayer
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import com.google.android.exoplayer2.ExoPlayer
import com.ramcosta.composedestinations.animations.rememberAnimatedNavHostEngine
import component.ComponentManager
import hilt.viewmodel.HiltViewModelFactory
import kotlinx.coroutines.launch
import network.NetworkChecker
import revive.app.feature.analytics.ReviveAnalytics
import snackbar.ReviveSnackbar
import snackbar.SnackbarHostState

/**
 * The launcher activity: draws the whole app (theme, bottom sheets, the nav host on the root graph),
 * hands deeplinks to the [DeeplinkManager] and reports screens, experiments and the push permission
 * to analytics. ViewModels of its screens come from the app's object graph.
 */
class MainActivity : ComponentActivity(), ComponentManager {

    /**
     * These lateinit fields are filled by injectMainActivity at the start of onCreate; reading one
     * before that throws UninitializedPropertyAccessException.
     */
    lateinit var analytics: ReviveAnalytics

    lateinit var applicationLifecycle: AppLifecycleObserver

    lateinit var deeplinkManager: DeeplinkManager

    lateinit var userPrefs: AnimationUsageCounter

    lateinit var remoteConfigSource: RemoteConfig

    lateinit var networkChecker: NetworkChecker

    /** Built once per activity from the application's object graph. */
    private val activityComponent: ActivityRetainedComponentImpl by lazy {
        (application as ReviveApplication).component.newBuilder().build()
    }

    /**
     * Gives code that holds only a ComponentManager access to the activity component; the first
     * call to it builds that component.
     */
    override fun getComponent(): Any = activityComponent

    /**
     * hiltViewModel reads this factory. The activity's own default factory is passed in as the
     * fallback for classes the graph does not build.
     */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = HiltViewModelFactory.forActivity(this, super.defaultViewModelProviderFactory)

    @OptIn(ExperimentalAnimationApi::class, ExperimentalMaterialNavigationApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so analytics, deeplinkManager and the other fields
        // are set before anything later in onCreate reads them.
        activityComponent.injectMainActivity(this)
        // Lets the content draw behind the system bars; the SideEffect inside setContent then
        // makes the bars transparent.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        // A non-null saved state means the activity is being recreated and its launch intent was
        // already handled. Only a fresh start handles it here; later intents arrive through
        // onNewIntent.
        if (savedInstanceState == null) handleDeeplink(intent)
        // Runs in lifecycleScope, so the observation is cancelled when the activity is destroyed.
        lifecycleScope.launch { ApplicationStateObserverJob(this@MainActivity).observe() }
        trackUserExperiments(this)

        val component = (application as ReviveApplication).component
        // One player per activity creation, shared by the whole composition.
        val player = TrackingExoPlayer(ExoPlayer.Builder(this).build())
        // The ad provider takes its dispatcher, scope and preferences from the application's
        // graph, not from the activity component.
        val adProvider = ApplovinAdProvider(
            this, component.dispatcherProvider.get(), component.applicationScopeProvider.get(),
            analytics, component.preferencesProvider.get()
        )
        setContent {
            val navController = rememberNavController()
            val navState = rememberAnimatedNavHostEngine()
            val systemUiController = rememberSystemUiController()
            // Runs after every successful composition, so the transparent bars are applied again
            // after each recomposition.
            SideEffect(ApplyTransparentSystemBarsAction(systemUiController))
            Box(modifier = Modifier.fillMaxSize()) {
                ReviveThemeContent(player, adProvider, this@MainActivity, navState, navController, this@MainActivity)
            }
            // Screen tracking and permission logging sit outside the Box, so they stay active for
            // the whole life of the content, whatever screen is shown.
            trackScreenChanges(navController, analytics)
            LogPushPermissionState()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Intents delivered to the running activity are handled every time, without the
        // saved-state check that onCreate applies.
        handleDeeplink(intent)
    }

    private fun handleDeeplink(intent: Intent?) {
        // A null intent is ignored. The manager's call suspends, so it runs in lifecycleScope and
        // stops if the activity is destroyed.
        if (intent == null) return
        lifecycleScope.launch { deeplinkManager.handleDeeplink(intent) }
    }

    /**
     * Shows an indefinite "no internet" snackbar at the bottom of [scope] while offline.
     */
    @Composable
    fun NetworkConnectionSnackbar(scope: BoxScope) {
        val snackbarHost = remember { SnackbarHostState() }
        // Collected as Compose state, so each change of connectivity recomposes this snackbar.
        val networkState = networkChecker.getConnectionState().collectAsState()
        // Keyed on the connection value: each change cancels the running job and starts a new one
        // with the current value.
        LaunchedEffect(networkState.value) {
            NetworkConnectionSnackbarJob(networkState, snackbarHost, this@MainActivity).show()
        }
        with(scope) {
            Box(modifier = Modifier.align(Alignment.BottomCenter)) {
                // Something is drawn only while the host holds snackbar data.
                snackbarHost.snackbarData.value?.let { ReviveSnackbar(it) }
            }
        }
    }

    /** Sends a screen view for every destination the nav controller moves to. */
    @Composable
    fun trackScreenChanges(navController: NavController, analytics: ReviveAnalytics) {
        // Keyed on navController: the effect registers once per controller, and its dispose result
        // runs when the controller changes or the content leaves composition.
        DisposableEffect(navController) { ScreenViewEffect(analytics, navController)(this) }
    }

    @OptIn(ExperimentalPermissionsApi::class)
    @Composable
    private fun LogPushPermissionState() {
        // POST_NOTIFICATIONS is a runtime permission only from API 33 (Android 13), so below that
        // level there is nothing to log.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) return
        val permissionState = rememberPermissionState(Manifest.permission.POST_NOTIFICATIONS)
        // Keyed on the permission status, so the log runs on the first composition and again after
        // each change of status.
        LaunchedEffect(permissionState.status, PushPermissionLogCoroutine(this, permissionState))
    }

    companion object {
        /**
         * Restart entry of the push-permission logging, called by [MainActivityRecomposeBlock].
         */
        @JvmStatic
        fun logPushPermissionState(activity: MainActivity, composer: Composer, changed: Int) {
            // Runs LogPushPermissionState under the caller's composer and change flags.
            @Suppress("UNCHECKED_CAST")
            val content = (@Composable { activity.LogPushPermissionState() }) as (Composer, Int) -> Unit
            content(composer, changed)
        }
    }
}
