/*
 * Wraps BannerListView as an invokable object, passing the stored modifier, banner list and event
 * callback straight through on each call.
 */
package banner2

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.home.banner.PromoAction
import app.home.banner.PromoBanner

internal class BannerListContent(
    private val changed: Int,
    private val defaults: Int,
    private val viewModifier: Modifier,
    private val items: List<PromoBanner>,
    private val onEvent: (PromoAction) -> Unit,
) {
    @Composable
    operator fun invoke() {
        BannerListView(
            viewModifier,
            items,
            onEvent
        )
    }
}
