package app.home.screen

import app.effect.SideEffect
import app.gallery.state.PermissionType

/**
 * Emits a snackbar side effect for the notification permission
 */
object NotificationActionLambda : () -> SideEffect {
    /**
     * The snackbar text comes from the notification permission type's message.
     */
    override fun invoke(): SideEffect = SideEffect.DisplaySnackbar(PermissionType.Notification.message)
}
