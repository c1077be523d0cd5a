package banner2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.home.banner.PromoAction
import app.home.banner.PromoBanner

internal class BannerListContent(
    private val changed: Int,
    private val defaults: Int,
    private val viewModifier: Modifier,
    private val items: List<PromoBanner>,
    private val onEvent: (PromoAction) -> Unit,
) : Function2<Composer?, Int, Unit> {
    /**
     * Setting bit 0 of the changed flags makes BannerListView recompose instead of skipping.
     */
    override fun invoke(composer: Composer?, int: Int) {
        BannerListView(
            updateChangedFlags(changed or 1),
            defaults,
            composer,
            viewModifier,
            items,
            onEvent
        )
    }
}
