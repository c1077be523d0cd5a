package app.data.rpc

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.sync.Mutex

/**
 * The class to perform a same action only once until done.
 *
 * Thread safe
 *
 * Example:
 *
 *      // Global
 *      val _action = PooledAction(suspendActionBlock)
 *
 *      // Calling the action only once:
 *      _action.get()
 *      _action.get()
 */
class PooledAction<T>(
  val action: suspend () -> T,
) {
  /**
   * A completed job is replaced on the next get, so results are not cached between runs.
   */
  var job: Deferred<T>? = null

  /**
   * Guards only the start of a job; awaiting happens outside it.
   */
  val mutex = Mutex()
}
