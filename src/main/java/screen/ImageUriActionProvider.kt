/*
 * On each call, builds an event that navigates to the preview screen with the model's uri wrapped
 * as Android-uri image content.
 */
package screen

import preview.PreviewEvent
import preview.PreviewEvent.NavigateToPreviewScreen
import revive.app.feature.gallery.data.model.ImageContentUiModel
import revive.app.feature.preview.data.model.ImageContent

class ImageUriActionProvider(private val model: ImageContentUiModel) : () -> PreviewEvent {
    override fun invoke(): NavigateToPreviewScreen {
        return NavigateToPreviewScreen(
            imageContent = ImageContent.AndroidUri(model.uri)
        )
    }
}
