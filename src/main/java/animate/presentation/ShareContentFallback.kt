/*
 * Supplies the storage permission request effect that ShareContentCoroutine sets when awaitSuccess
 * is false.
 */
package animate.presentation

import export.ScreenEffect
import app.gallery.state.PermissionType

object ShareContentFallback : () -> ScreenEffect {

    override fun invoke(): ScreenEffect.RequestPermission {
        return ScreenEffect.RequestPermission(permission = PermissionType.Storage)
    }
}
