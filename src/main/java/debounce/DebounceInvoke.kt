package debounce

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay

// Cancels the pending call and runs the action again once the delay has passed.
internal suspend fun <P, T> CoroutineScope.debounceInvoke(
    action: DebounceAction<P, T>,
    param: P,
): T {
    // Cancelling the earlier job makes its caller's await throw, so only the last call in a burst
    // returns.
    action.job?.cancel()
    val currentJob = async {
        delay(action.delayMillis)
        action.action(param)
    }
    // Stored before awaiting so that a later call can cancel this one.
    action.job = currentJob
    return currentJob.await()
}
