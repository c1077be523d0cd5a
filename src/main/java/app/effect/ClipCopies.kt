/*
 * Returns a copy of the home state with the given push-permission banner source; Loading has no
 * such field and comes back unchanged.
 */
package app.effect

import app.home.banner.BannerStyle

fun HomeState.copyWithSource(source: BannerStyle?): HomeState {
    return when (this) {
        is HomeState.DisplayContent -> copy(requestPushPermissionSource = source)
        is HomeState.DisplayEmptyContent -> HomeState.DisplayEmptyContent(subscribeButtonText, isProUser, source)
        is HomeState.Error -> copy(requestPushPermissionSource = source)
        is HomeState.Loading -> this // no-op
    }
}
