package app.coroutines

import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

/**
 * The scope of the application process: work launched here outlives any screen, and one failed
 * child does not cancel the others.
 */
class AppCoroutineScope(dispatchers: AppDispatchers) : CoroutineScope {
    override val coroutineContext: CoroutineContext = baseCoroutineContext() + dispatchers.io
}
