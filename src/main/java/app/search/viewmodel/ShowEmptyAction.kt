package app.search.viewmodel

import app.home.HomeNavigation

/**
 * A callable that always returns the Reset navigation event.
 */
object ShowEmptyAction : () -> HomeNavigation.Reset {
    override fun invoke(): HomeNavigation.Reset = HomeNavigation.Reset
}
