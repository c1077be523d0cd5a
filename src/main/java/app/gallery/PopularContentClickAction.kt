/*
 * Adapts a single content item and click callback into a no-argument function the card can call.
 */
package app.gallery

import revive.app.feature.gallery.data.model.ImageContentUiModel

class PopularContentClickAction(
    private val onItemClick: (ImageContentUiModel) -> Unit,
    private val content: ImageContentUiModel.PopularContent
) : Function0<Unit> {
    override fun invoke() {
        onItemClick(content)
    }
}
