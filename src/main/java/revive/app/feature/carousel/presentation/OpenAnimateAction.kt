/*
 * Wraps prebuilt animate arguments and passes them unchanged inside an event that opens the
 * preview screen.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.ScreenEvent
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

class OpenAnimateAction(
    val animate: ImageProcessingScreenArguments.Animate
) : () -> ScreenEvent {
    override fun invoke(): ScreenEvent = ScreenEvent.OpenPreviewScreenEvent(arguments = animate)
}
