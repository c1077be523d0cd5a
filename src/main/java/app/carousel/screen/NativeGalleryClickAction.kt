/*
 * Handles a tap on the native gallery from the carousel. When a motion is selected, it logs an
 * analytics event, loads settings, decides whether a paywall applies and then emits exactly one
 * screen effect. That effect is either a paywall event describing the motion and its collection,
 * or a close event.
 */
package app.carousel.screen

import app.state.collection.ScreenEvent
import feed.collection.action.FeedCollectionAction
import kotlinx.coroutines.coroutineScope
import revive.app.feature.carousel.presentation.CarouselViewModel
import revive.app.feature.subscription.presentation.SubscriptionSource

class NativeGalleryClickAction(private val viewModel: CarouselViewModel) {
    
    suspend operator fun invoke() {
        // With no selected motion, nothing is logged and no effect is emitted.
        val selectedMotion = viewModel.getSelectedMotion() ?: return
        
        // Track analytics
        viewModel.onAnalyticEvent(
            FeedCollectionAction.NativeGalleryOpened(selectedMotion)
        )
        
        // Check if we should show paywall
        val settings = viewModel.loadSettings()
        val displayStrategy = settings.displayStrategy
        
        // coroutineScope returns only after any child coroutines launched inside it have finished,
        // and yields the paywall decision.
        val shouldShowPaywall = coroutineScope {
            ShouldShowPaywallCoroutine(viewModel, displayStrategy, selectedMotion)
        }
        
        if (shouldShowPaywall) {
            // Load the collection the motion belongs to
            val collectionInfo = viewModel.collectionRepository.loadCollectionById(selectedMotion.motionCollectionId)
            
            // Show paywall
            viewModel.setEffect {
                // If the collection lookup returns null, categoryId and categoryTitle are null,
                // but the paywall is still shown.
                ScreenEvent.DisplayPaywallEvent(
                    SubscriptionSource.ProMotion(
                        id = selectedMotion.motionItemId,
                        title = selectedMotion.title,
                        categoryId = collectionInfo?.id,
                        categoryTitle = collectionInfo?.title
                    )
                )
            }
        } else {
            // Close carousel otherwise
            viewModel.setEffect {
                ScreenEvent.CloseEvent
            }
        }
    }
}
