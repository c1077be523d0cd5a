/*
 * Stateless supplier whose every call returns NavigationEvent.Back.
 */
package app.profile.ui

import search.nav.NavigationEvent

internal object EmptyStateSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.Back
    }
}
