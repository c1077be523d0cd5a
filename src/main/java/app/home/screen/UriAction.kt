/*
 * Wraps a Uri and yields an OpenUrl side effect that carries it.
 */
package app.home.screen

import android.net.Uri
import app.effect.SideEffect

internal class UriAction(
    private val uri: Uri,
) : () -> SideEffect {
    override fun invoke(): SideEffect = SideEffect.OpenUrl(url = uri)
}
