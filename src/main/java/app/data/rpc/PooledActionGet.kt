package app.data.rpc

import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.withLock

suspend fun <T> PooledAction<T>.get(): T = coroutineScope {
  //
  //  Await for an ongoing call
  //
  job?.takeIf { it.isCompleted.not() }?.let { inProgressJob ->
    return@coroutineScope inProgressJob.await()
  }

  //
  //  Start the action if it has never been called / is already done
  //
  mutex.withLock {
    // Checking again under the lock in case another call started the action meanwhile
    val inProgressJob = job?.takeIf { it.isCompleted.not() }

    // The job is detached from this caller's scope, so cancelling this caller leaves it running
    // for every other waiter.
    inProgressJob ?: async(NonCancellable) { action.invoke() }.also { newJob ->
      job = newJob
    }
  }.await()
}
