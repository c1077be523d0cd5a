/*
 * When invoked, this builds the event that opens the preview screen in its animate init flow for
 * one motion and one image. The motion supplies the ids and the actor count, and the image becomes
 * a one-item content list. The search query and onboarding flag come from the view model's
 * settings, which are read at invoke time rather than at construction.
 */
package revive.app.feature.carousel.presentation

import app.state.collection.ScreenEvent
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.data.model.ImageContent
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

internal class AnimateFlowAction(
    private val motion: FeedCollectionItem.Motion,
    private val content: ImageContent,
    private val viewModel: CarouselViewModel
) : () -> ScreenEvent {
    override fun invoke(): ScreenEvent =
        ScreenEvent.OpenPreviewScreenEvent(
            arguments = ImageProcessingScreenArguments.Animate.InitFlow(
                searchQuery = viewModel.loadSettings().searchQuery,
                motionId = motion.motionItemId,
                collectionId = motion.motionCollectionId,
                content = listOf(content),
                isOnboarding = viewModel.loadSettings().isOnboarding,
                actorsCount = motion.actors.size
            )
        )

}
