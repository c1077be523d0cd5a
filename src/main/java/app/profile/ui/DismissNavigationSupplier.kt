/*
 * Stateless supplier that returns NavigationEvent.Dismiss on every call.
 */
package app.profile.ui

import search.nav.NavigationEvent

internal object DismissNavigationSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.Dismiss
    }
}
