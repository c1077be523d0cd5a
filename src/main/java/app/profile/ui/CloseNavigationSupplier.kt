/*
 * Stateless supplier that returns NavigationEvent.Close on every call.
 */
package app.profile.ui

import search.nav.NavigationEvent

internal object CloseNavigationSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.Close
    }
}
