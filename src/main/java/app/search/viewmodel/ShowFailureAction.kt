package app.search.viewmodel

import app.home.HomeNavigation

/**
 * A callable that always returns the Retry navigation event.
 */
object ShowFailureAction : () -> HomeNavigation.Retry {
    override fun invoke(): HomeNavigation.Retry {
        return HomeNavigation.Retry
    }
}
