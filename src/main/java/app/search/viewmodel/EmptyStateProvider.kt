/*
 * Supplier that always returns the HomeNavigation.Close object, whoever calls it.
 */
package app.search.viewmodel

import app.home.HomeNavigation

object EmptyStateProvider : () -> HomeNavigation.Close {
    override fun invoke(): HomeNavigation.Close {
        return HomeNavigation.Close
    }
}
