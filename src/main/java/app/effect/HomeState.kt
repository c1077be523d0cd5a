/*
 * Defines the four possible home-screen states as a sealed interface extending UiState. Every
 * state exposes the subscribe button text, the pro-user flag and an optional push-permission
 * banner style, so shared UI can read them without matching on the subtype. Only DisplayContent
 * carries the feed items, promo banners and the currently playing item.
 */
package app.effect

import app.home.banner.BannerItem
import app.home.banner.BannerStyle
import app.home.banner.PromoBanner
import app.presentation.contract.UiState
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface HomeState : UiState {
    val subscribeButtonText: String?
    val isProUser: Boolean
    val requestPushPermissionSource: BannerStyle?

    data class DisplayContent(
        val items: List<BannerItem>,
        override val subscribeButtonText: String?,
        override val isProUser: Boolean,
        val banners: List<PromoBanner>,
        val currentlyPlayingItem: FeedCollectionItem?,
        override val requestPushPermissionSource: BannerStyle?
    ) : HomeState

    data class Loading(
        override val subscribeButtonText: String?,
        override val isProUser: Boolean
    ) : HomeState {
        // The loading state never asks for push permission.
        override val requestPushPermissionSource: BannerStyle?
            get() = null
    }

    data class DisplayEmptyContent(
        override val subscribeButtonText: String?,
        override val isProUser: Boolean,
        override val requestPushPermissionSource: BannerStyle?
    ) : HomeState

    /**
     * Holds a required message and a nullable throwable, so an error state can exist without an
     * exception attached.
     */
    data class Error(
        val message: String,
        val exception: Throwable?,
        override val subscribeButtonText: String?,
        override val isProUser: Boolean,
        override val requestPushPermissionSource: BannerStyle?
    ) : HomeState
}
