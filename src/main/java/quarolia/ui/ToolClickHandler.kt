/*
 * Maps each advertisement type to one fixed ToolPreviewEvent and sends that event to the view
 * model.
 */
package quarolia.ui

import app.recorder.AdvertisementType
import preview.state.ToolPreviewEvent
import revive.app.feature.quarolia.main.presentation.QuaroliaViewModel

class ToolClickHandler(
    private val model: QuaroliaViewModel
) : (AdvertisementType) -> Unit {
    override fun invoke(type: AdvertisementType) {
        // The when is used as an expression with no else branch, so every AdvertisementType must
        // have a mapping for this to compile.
        model.sendEvent(
            when (type) {
                AdvertisementType.BannerType -> ToolPreviewEvent.Back
                AdvertisementType.NativeType -> ToolPreviewEvent.Refresh
                AdvertisementType.RewardedType -> ToolPreviewEvent.Pause
                AdvertisementType.VideoType -> ToolPreviewEvent.Save
                AdvertisementType.InterstitialType -> ToolPreviewEvent.Cancelled
            }
        )
    }
}
