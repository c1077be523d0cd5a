/*
 * Closed set of promo actions: data objects signal close, dismiss and subscribe taps, while data
 * classes carry subscribe texts, an optional deeplink or an external link.
 */
package app.home.banner

import android.net.Uri

sealed interface PromoAction {

    data class Subscribe(
        val title: String,
        val buttonText: String,
        val imageUrl: String?,
    ) : PromoAction

    data object OnClose : PromoAction

    data object OnDismiss : PromoAction

    data object OnSubscribeClick : PromoAction

    data class Content(val deeplinkUri: Uri?) : PromoAction

    data class ExternalLink(val link: Uri) : PromoAction
}
