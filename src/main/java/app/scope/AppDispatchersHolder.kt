package app.scope

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

/**
 * Gives each component's own coroutine scope a new supervisor job, so one failed child does not
 * cancel the others.
 */
object AppDispatchersHolder {
    fun newContext(): CoroutineContext = SupervisorJob()

    operator fun invoke(): CoroutineContext = newContext()
}
