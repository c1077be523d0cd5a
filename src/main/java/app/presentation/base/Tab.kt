/*
 * Defines the fixed set of tab destinations, each pairing a display label with a drawable resource
 * id.
 */
package app.presentation.base

import revive.app.R

sealed class Tab(val label: String, val iconRes: Int) {
    object HomeTab : Tab("Home", R.drawable.icon_home)
    object SearchTab : Tab("Search", R.drawable.icon_search)
    object FavoritesTab : Tab("Favorites", R.drawable.icon_favorite)
    object ProfileTab : Tab("Profile", R.drawable.icon_profile)
}
