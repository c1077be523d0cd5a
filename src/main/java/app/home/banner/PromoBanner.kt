/*
 * Models each promo banner kind as a sealed hierarchy, so a `when` over it must cover every kind.
 * Both content variants share title, optional subtitle, optional background URL and button text,
 * while ExternalLink holds only URIs and ContentTimer adds a drawable background and countdown
 * seconds.
 */
package app.home.banner

import android.net.Uri
import app.drawable.DrawableSource
import ui.text.UiText

sealed interface PromoBanner {

    /**
     * Grouping both content variants lets callers read the shared fields without matching each
     * one.
     */
    sealed interface PromoBannerContent : PromoBanner {

        val title: UiText
        val subtitle: UiText?
        val backgroundUrl: String?
        val buttonText: UiText

        data class Content(
            val deeplinkUri: Uri?,
            override val title: UiText,
            override val subtitle: UiText?,
            override val backgroundUrl: String?,
            override val buttonText: UiText,
        ) : PromoBannerContent

        data class Quarolia(
            override val title: UiText,
            override val subtitle: UiText?,
            override val backgroundUrl: String?,
            override val buttonText: UiText,
        ) : PromoBannerContent
    }

    data class ExternalLink(
        val background: Uri,
        val link: Uri,
    ) : PromoBanner

    /**
     * Only here does subtitle default to null, so it may be omitted.
     */
    data class ContentTimer(
        val title: UiText,
        val subtitle: UiText? = null,
        val buttonText: UiText,
        val backgroundImage: DrawableSource,
        val secondsInFuture: Long,
        val isSubscribed: Boolean,
    ) : PromoBanner
}
