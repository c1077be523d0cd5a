/*
 * Maps a permission-denied event to a rationale effect for its permission; any other event type
 * fails the cast with ClassCastException.
 */
package animate.presentation

import export.ScreenEffect
import export.ScreenEvent

internal class MapErrorActionProvider(
    private val event: ScreenEvent,
) : () -> ScreenEffect {

    override fun invoke(): ScreenEffect {
        event as ScreenEvent.PermissionDenied

        return ScreenEffect.DisplayPermissionRationale(permission = event.permission)
    }
}
