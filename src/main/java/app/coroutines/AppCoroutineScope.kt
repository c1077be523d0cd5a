package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * The scope of the application process: work launched here outlives any screen, and one failed
 * child does not cancel the others.
 */
class AppCoroutineScope(dispatchers: AppDispatchers) : CoroutineScope {
    override val coroutineContext: CoroutineContext = baseCoroutineContext() + dispatchers.io
}

/**
 * A fresh supervisor job, the base of every long-lived scope the app makes itself.
 */
fun baseCoroutineContext(): CoroutineContext = SupervisorJob()
