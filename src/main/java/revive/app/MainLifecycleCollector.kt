/*
 * Runs deeplink navigation while the owner is at least STARTED. repeatOnLifecycle cancels the job
 * on stop and starts a fresh one on each restart, so collect suspends until the owner is
 * destroyed.
 */
package revive.app

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.NavHostController
import app.experiments.DeeplinkNavigationJob

class MainLifecycleCollector(
  private val activity: MainActivity,
  private val owner: LifecycleOwner,
  private val navController: NavHostController
) {

  suspend fun collect() {
    owner.repeatOnLifecycle(
      state = Lifecycle.State.STARTED,
      block = { DeeplinkNavigationJob(navController, activity).navigate() }
    )
  }

}
