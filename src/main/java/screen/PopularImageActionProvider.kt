/*
 * On each call, builds a preview-navigation event that carries the model's popular-image id, uri
 * string, width and height.
 */
package screen

import preview.PreviewEvent
import preview.PreviewEvent.NavigateToPreviewScreen
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.preview.data.model.ImageContent

class PopularImageActionProvider(
    private val model: ImageContentUiModel
) : () -> PreviewEvent {
    override fun invoke(): NavigateToPreviewScreen {
        // The model must be a PopularContent; any other subtype makes the cast throw
        // ClassCastException when the provider is invoked.
        return NavigateToPreviewScreen(
            imageContent = ImageContent.Popular(
                imageId = (model as ImageContentUiModel.PopularContent).imageId,
                imageUrl = model.uri.toString(),
                width = model.width,
                height = model.height,
            )
        )
    }
}
