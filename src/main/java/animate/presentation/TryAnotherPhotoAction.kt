/*
 * Supplies the effect that navigates to the carousel for the captured motion.
 */
package animate.presentation

import export.ScreenEffect
import revive.app.feature.home.domain.model.FeedCollectionItem

class TryAnotherPhotoAction(private val motion: FeedCollectionItem.Motion) : () -> ScreenEffect {

    override fun invoke(): ScreenEffect {
        return ScreenEffect.NavigateCarousel(motion)
    }
}
