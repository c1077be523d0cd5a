/*
 * Function object that, when invoked with a Composer, calls MainActivity.logPushPermissionState
 * for the captured activity, passing changedFlags with bit 0 set.
 */
package app.experiments

import androidx.compose.runtime.Composer
import revive.app.MainActivity

class MainActivityRecomposeBlock(
    val activity: MainActivity,
    val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(
        composer: Composer,
        recomposeCount: Int,
    ) {
        MainActivity.logPushPermissionState(activity, composer, changedFlags or 1)
    }
}
