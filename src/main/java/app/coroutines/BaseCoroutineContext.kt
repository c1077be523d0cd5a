package app.coroutines

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.SupervisorJob
import timber.log.Timber
import kotlin.coroutines.CoroutineContext

/**
 * Context for long-lived background scopes: one failing child neither cancels the others nor
 * crashes the app; the failure is logged.
 */
fun baseCoroutineContext(): CoroutineContext =
    SupervisorJob() + CoroutineExceptionHandler { _, throwable -> Timber.e(throwable) }
