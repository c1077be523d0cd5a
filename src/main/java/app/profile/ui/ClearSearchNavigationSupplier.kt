/*
 * Stateless supplier that returns NavigationEvent.ClearSearch on every call.
 */
package app.profile.ui

import search.nav.NavigationEvent

internal object ClearSearchNavigationSupplier : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent {
        return NavigationEvent.ClearSearch
    }
}
