/*
 * Supplier bound to one SavedClip at construction, returning an OpenAnimationResultScreen event
 * for that clip on every call.
 */
package app.profile.ui

import search.nav.NavigationEvent
import revive.app.feature.profile.domain.model.SavedClip

internal class SavedClipItemSupplier(private val clip: SavedClip) : Function0<NavigationEvent> {

    override fun invoke(): NavigationEvent {
        return NavigationEvent.OpenAnimationResultScreen(clip)
    }
}
