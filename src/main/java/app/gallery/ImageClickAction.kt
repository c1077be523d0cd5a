/*
 * Binds one image model to a handler, giving a no-argument click action that forwards it.
 */
package app.gallery

import revive.app.feature.gallery.data.model.ImageContentUiModel

internal class ImageClickAction(
    private val onImageClick: (ImageContentUiModel) -> Unit,
    private val model: ImageContentUiModel
) : () -> Unit {
    override fun invoke() {
        onImageClick(model)
    }
}
