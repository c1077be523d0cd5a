/*
 * Adapts Firebase Remote Config to the app's RemoteConfig interface. Construction resolves the
 * Remote Config instance and starts a collector on the state flow. That collector's onStart runs
 * initialize(), which moves state from Idle to Fetching and then to Ready or Inactive. Errors in
 * the flow go to the catch and retryWhen handlers. ensureFetched waits on the same flow for Ready.
 * The typed getters read straight from the Remote Config instance and never wait, so before
 * activation they return defaults or static values.
 */
package app.config.firebase

import app.config.AttributeSource
import app.config.RemoteConfig
import app.coroutines.AppCoroutineScope
import app.tasks.await
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.firebase.remoteconfig.FirebaseRemoteConfigValue
import com.google.firebase.remoteconfig.RemoteConfigComponent
import javax.inject.Provider
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.retryWhen
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.TimeoutCancellationException
import kotlin.coroutines.cancellation.CancellationException
import org.json.JSONException
import revive.app.feature.analytics.ReviveAnalytics
import timber.log.Timber

class FirebaseConfigSource constructor(
    remoteConfigDefaults: Provider<Set<AttributeSource>>,
    private val analytics: ReviveAnalytics,
    applicationScope: AppCoroutineScope
) : RemoteConfig {

    private val defaults = remoteConfigDefaults
    private val remoteConfig: FirebaseRemoteConfig
    /**
     * Only the first fetchAndActivate call sees true, so only that call bypasses the fetch cache.
     */
    private var firstFetch = true

    /**
     * Starts at Idle and is shared by the init collector, initialize() and ensureFetched.
     */
    internal val state = MutableStateFlow<ConfigState>(ConfigState.Idle)
    private val cache = LinkedHashMap<String, FirebaseRemoteConfigValue>()

    init {
        // Needs the default FirebaseApp to be initialized before construction, or getInstance
        // throws IllegalStateException.
        remoteConfig = FirebaseApp.getInstance()
            .get(RemoteConfigComponent::class.java)
            .get("firebase")

        // Every collection, including each resubscription made by retryWhen, reruns initialize().
        // The guard there makes a rerun a no-op while Fetching or Ready.
        state
            .onStart { initialize() }
            .catch(ActivationErrorHandler(this))
            .retryWhen(ActivationDelay())
            .filter { state ->
                state == ConfigState.Ready
            }
            .map { true }
            .onEach {
                Timber.d("remote config activated")
            }
            .launchIn(applicationScope)
    }

    /**
     * These initializers run after the init block, because Kotlin initializes properties and init
     * blocks in declaration order.
     */
    private val allConfigs = AllConfigsReference(remoteConfig)
    private val stateHolder = UnitMappedFlow(ActivationStateFlow(state))

    sealed class ConfigState {
        object Idle : ConfigState()
        object Fetching : ConfigState()
        // A class rather than an object, so every failed attempt creates a new instance. StateFlow
        // compares by equals, so an Inactive-to-Inactive change is still emitted.
        class Inactive : ConfigState()
        object Ready : ConfigState()
    }

    private suspend fun initialize() {
        if (state.value is ConfigState.Fetching || state.value is ConfigState.Ready) {
            return
        }

        state.value = ConfigState.Fetching

        analytics.trackSimpleEvent("remote_config_loading", false)

        val response = fetchAndActivate()

        // fall back to the status of the last fetch
        val isActivated = response || remoteConfig.info.lastFetchStatus == FirebaseRemoteConfig.LAST_FETCH_STATUS_SUCCESS

        Timber.d("isActivated: $isActivated")

        // Firebase's fetchAndActivate yields false when nothing new was activated. Example: a
        // fetch throttled by the 120 s interval still counts as Ready if the last fetch succeeded.
        state.value = when {
            isActivated -> {
                ConfigState.Ready
            }

            else -> ConfigState.Inactive()
        }
    }

    /**
     * Only waits and never starts a fetch. Returns true at once if already Ready, and false on
     * timeout (milliseconds) or any other throwable except cancellation of the caller.
     */
    override suspend fun ensureFetched(timeout: Long): Boolean {
        return try {
            withTimeout(timeout) {
                state.filter { state ->
                    state == ConfigState.Ready
                }.first()
            }
            true
        } catch (exception: TimeoutCancellationException) {
            // TimeoutCancellationException is a subclass of CancellationException. It must be
            // caught first, or a timeout would be rethrown instead of returning false.
            false
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Throwable) {
            false
        }
    }

    override fun getSource() = stateHolder


    override fun getAll(): Map<String, FirebaseRemoteConfigValue> {
        return allConfigs.all
    }

    /**
     * Activated values win, then the defaults. If neither source has the key the result is 0.
     */
    override fun getLong(key: String): Long = remoteConfig.getLong(key)

    override fun getDouble(key: String): Double = remoteConfig.getDouble(key)

    /**
     * Only strings matching the true or false patterns count; anything else falls through to the
     * defaults and finally to false.
     */
    override fun getBoolean(key: String): Boolean = remoteConfig.getBoolean(key)

    override fun getString(key: String): String = remoteConfig.getString(key)

    private suspend fun fetchAndActivate(): Boolean {
        val settings = FirebaseRemoteConfigSettings.Builder()

        // Example: the first call uses 0 s and forces a network fetch. A later call within 120 s
        // of the last successful fetch is served from cache.
        val minFetchIntervalInSeconds = when {
            firstFetch -> {
                firstFetch = false
                0L
            }

            else -> 120L
        }

        settings.setMinimumFetchIntervalInSeconds(minFetchIntervalInSeconds)
        settings.setFetchTimeoutInSeconds(30L)

        val configSettings = settings.build()

        // Merges the attribute maps of all sources, and on duplicate keys the later map wins.
        // reduce throws on an empty set, so at least one source is required.
        val defaultValues = defaults.get().map { attributeGroup ->
            attributeGroup.getAttributes()
        }.reduce { accumulator, attributeGroup ->
            accumulator + attributeGroup
        }

        // Each continueWithTask runs after the previous task completes, whether or not it
        // succeeded. So fetchAndActivate runs even if applying settings or defaults failed.
        return remoteConfig.setConfigSettingsAsync(
            configSettings
        ).continueWithTask {
            remoteConfig.setDefaultsAsync(
                defaultValues,
            )
        }.continueWithTask {
            remoteConfig.fetchAndActivate()
        }.await()
    }
}
