package app.config.firebase

import app.config.AttributeSource
import app.config.RemoteConfig
import app.coroutines.AppCoroutineScope
import app.tasks.await
import com.google.android.gms.tasks.Tasks
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.withTimeout
import org.json.JSONException
import revive.app.feature.analytics.ReviveAnalytics

class FirebaseConfigSource constructor(
    remoteConfigDefaults: ha.a<Set<AttributeSource>>,
    private val analytics: ReviveAnalytics,
    applicationScope: AppCoroutineScope
) : RemoteConfig {

    private val defaults = remoteConfigDefaults
    private val remoteConfig: w7.e
    /**
     * Makes only the first fetch ignore the minimum interval; later fetches use 120 seconds.
     */
    private var firstFetch = true

    private val state = MutableStateFlow<ConfigState>(ConfigState.Idle)
    private val cache = LinkedHashMap<String, w7.g_2>()

    init {
        remoteConfig = FirebaseApp.getInstance()
            .get(w7.k_2::class.java)
            .b("firebase")

        // initialize runs once collection starts in the application scope; only Ready passes the
        // filter.
        state
            .onStart { initialize() }
            .filter { state ->
                state == ConfigState.Ready
            }
            .map { true }
            .onEach {
                timber.log.Timber.d("remote config activated")
            }
            .launchIn(applicationScope)
    }

    /**
     * Must stay below init: property initializers run in order, and remoteConfig is assigned
     * there.
     */
    private val allConfigs = AllConfigsReference(remoteConfig)
    private val stateHolder = IntroBottomBarState(PlayButtonRecompose(state))

    sealed class ConfigState {
        object Idle : ConfigState()
        object Fetching : ConfigState()
        // A class rather than an object, so each failure is a new value that the StateFlow will
        // emit.
        class Inactive : ConfigState()
        object Ready : ConfigState()
    }

    private suspend fun initialize() {
        // Idle and Inactive may start a new fetch; a running or finished one is not repeated.
        if (state.value is ConfigState.Fetching || state.value is ConfigState.Ready) {
            return
        }

        state.value = ConfigState.Fetching

        analytics.trackSimpleEvent("remote_config_loading", false)

        val response = fetchAndActivate()

        // fall back to the status of the last fetch
        val isActivated = response || remoteConfig.c().a == -1

        timber.log.Timber.d("isActivated: $isActivated")

        state.value = when {
            isActivated -> {
                ConfigState.Ready
            }

            else -> ConfigState.Inactive()
        }
    }

    /**
     * Only waits and never starts a fetch. Returns true at once if already Ready, and false on
     * timeout (milliseconds) or any other throwable.
     */
    override suspend fun ensureFetched(timeout: Long): Boolean {
        return try {
            withTimeout(timeout) {
                state.filter { state ->
                    state == ConfigState.Ready
                }.first()
            }
            true
        } catch (exception: Throwable) {
            false
        }
    }

    override fun getSource() = stateHolder


    override fun getAll(): Map<String, w7.g_2> {
        return allConfigs.all
    }

    /**
     * Activated values win, then repository.d. A JSONException counts as no value, and if neither
     * source has the key the result is 0.
     */
    override fun getLong(key: String): Long {
        val repository = remoteConfig.h
        val activatedConfigs = repository.c
        var value: Long? = null
        try {
            x7.i_2.c(activatedConfigs)
                ?.b
                ?.getLong(key)
                ?.let { result ->
                    value = result
                }
        } catch (ignored: JSONException) {
        }

        // If no value exists look for the default value
        // on that specific key
        if (value != null) {
            // Called only when the value came from the activated configs.
            repository.b(
                x7.i_2.c(activatedConfigs),
                key
            )
            return value ?: 0

        } else {
            try {
                x7.i_2.c(repository.d)
                    ?.b?.getLong(key)
                    ?.let { result ->
                        value = result
                    }
            } catch (ignored: JSONException) {
            }
        }

        if (value != null) {
            return value ?: 0
        }

        x7.i_2.f(key, "Long")
        return 0
    }

    /**
     * Same lookup order and fallbacks as getLong, ending in 0.0.
     */
    override fun getDouble(key: String): Double {
        val repository = remoteConfig.h
        val activatedConfigs = repository.c
        var value: Double? = null
        try {
            x7.i_2.c(activatedConfigs)
                ?.b
                ?.getDouble(key)
                ?.let { result ->
                    value = result
                }
        } catch (ignored: JSONException) {
        }
        // If no value exists look for the default value
        // on that specific key
        if (value != null) {
            repository.b(
                x7.i_2.c(activatedConfigs),
                key
            )
            return value ?: 0.0
        } else {
            try {
                x7.i_2.c(repository.d)
                    ?.b?.getDouble(key)
                    ?.let { result ->
                        value = result
                    }
            } catch (ignored: JSONException) {
            }
        }

        if (value != null) {
            return value ?: 0.0
        }
        x7.i_2.f(key, "Double")
        return 0.0
    }

    /**
     * Only strings matching e_3 or f count; anything else falls through to repository.d and
     * finally to false.
     */
    override fun getBoolean(key: String): Boolean {
        val repository = remoteConfig.h
        val activatedConfigs = repository.c
        // If no value exists look for the default value
        // on that specific key
        x7.i_2.e(activatedConfigs, key)?.let { result ->
            if (x7.i_2.e_3.matcher(result).matches()) {
                repository.b(
                    x7.i_2.c(activatedConfigs),
                    key
                )
                return true
            } else if (x7.i_2.f.matcher(result).matches()) {
                repository.b(
                    x7.i_2.c(activatedConfigs),
                    key
                )
                return false
            }
        }

        x7.i_2.e(repository.d, key)?.let { result ->
            if (x7.i_2.e_3.matcher(result).matches()) {
                return true
            } else if (x7.i_2.f.matcher(result).matches()) {
                return false
            }
        }
        x7.i_2.f(key, "Boolean")
        return false
    }

    override fun getString(key: String): String {
        val repository = remoteConfig.h
        val activatedConfigs = repository.c
        val result = x7.i_2.e(activatedConfigs, key)?.also { value ->
            repository.b(
                x7.i_2.c(
                    activatedConfigs
                ), key
            )
        } ?: x7.i_2.e(repository.d, key) ?: run {
            // Neither source has the key, so the result is an empty string.
            x7.i_2.f(key, "String")
            ""
        }
        return result
    }

    private suspend fun fetchAndActivate(): Boolean {
        val settings = w7.f.a()

        val minFetchIntervalInSeconds = when {
            // firstFetch is cleared here, so only one call ever gets an interval of 0.
            firstFetch -> {
                firstFetch = false
                0L
            }

            else -> 120L
        }

        settings.b(minFetchIntervalInSeconds)
        settings.a(30L)

        val configSettings = w7.f(settings)

        // defaults must hold at least one group, because reduce throws on an empty collection.
        // Groups are combined with plus in set order.
        val defaultValues = defaults.get().map { attributeGroup ->
            attributeGroup.attributes
        }.reduce { accumulator, attributeGroup ->
            accumulator + attributeGroup
        }

        // Suspends until the whole task chain completes; initialize treats the returned Boolean as
        // activation.
        return Tasks.call(
            remoteConfig.c,
            w7.d(
                remoteConfig,
                configSettings
            )
        ).continueWithTask(
            r1.l_2(
                remoteConfig,
                this,
                defaultValues,
            )
        ).continueWithTask(
            androidx.camera.camera2.internal.compat.workaround.b_2(
                this,
                5
            )
        ).await()
    }
}
