/*
 * Turns the captured error into a ShowAppAbsent effect. e must be an AppAbsentException, or the
 * cast throws ClassCastException.
 */
package animate.presentation

import export.ScreenEffect
import revive.app.share.exception.AppAbsentException

internal class MapErrorToStateLambda(
    val e: Throwable
) : Function0<ScreenEffect> {
    override fun invoke(): ScreenEffect {
        val exception = e as AppAbsentException
        return ScreenEffect.ShowAppAbsent(appName = exception.appName, action = exception.action)
    }
}
