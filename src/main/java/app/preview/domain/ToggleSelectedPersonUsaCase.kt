/*
 * Computes the new face list after the user taps a face: the tapped face's actor order advances,
 * every lock is cleared, and then the locking rule may lock faces again. The tapped face cycles
 * through None, Selected(0), Selected(1) and so on up to selectionCount minus one, then back to
 * None. Without an active subscription, once the selected count reaches multifaceLimit, each
 * unselected face is reset to None and locked.
 */
package app.preview.domain

import app.billing.AppBilling
import app.coroutines.AppDispatchers
import app.facedetection.config.FaceDetectionConfig
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.FaceUiModel
import usecase.OneShotUseCase

class ToggleSelectedPersonUsaCase(
    val billingClient: AppBilling,
    val imageProcessingConfig: FaceDetectionConfig,
    appDispatchers: AppDispatchers,
) : OneShotUseCase<ToggleSelectedPersonUsaCase.ToggleParams, List<FaceUiModel>>(
    appDispatchers = appDispatchers
) {

    class ToggleParams(
        val selectionCount: Int,
        val faces: List<FaceUiModel>,
        val faceId: String
    )

    override suspend fun execute(params: ToggleParams): List<FaceUiModel> {
        val newFaces = params.faces.map { face ->
            if (face.id == params.faceId) {
                face.copy(
                    actorOrder = when {
                        // With one slot or fewer, the face simply toggles between None and
                        // Selected(0).
                        params.selectionCount <= 1 -> if (face.actorOrder is ActorOrder.Selected) ActorOrder.None else ActorOrder.Selected(0)
                        face.actorOrder == ActorOrder.None -> ActorOrder.Selected(0)
                        face.actorOrder is ActorOrder.Selected -> {
                            // With selectionCount 3, Selected(1) becomes Selected(2), while
                            // Selected(2) wraps back to None.
                            val nextIndex = face.actorOrder.index + 1
                            if (nextIndex < params.selectionCount) {
                                ActorOrder.Selected(nextIndex)
                            } else {
                                ActorOrder.None
                            }
                        }

                        else -> throw NoWhenBranchMatchedException()
                    },
                    isLocked = false
                )
            } else {
                // Locks are cleared on every face so that the check below recomputes them from
                // scratch on each tap.
                face.copy(isLocked = false)
            }
        }

        if (shouldMarkAsLocked(newFaces)) {
            return newFaces.map { face ->
                if (face.actorOrder is ActorOrder.Selected && !face.isLocked) {
                    face
                } else {
                    face.copy(actorOrder = ActorOrder.None, isLocked = true)
                }
            }
        }
        return newFaces
    }

    // Without a subscription, faces get locked once the selection limit is reached.
    suspend fun shouldMarkAsLocked(faces: List<FaceUiModel>) =
        if (billingClient.hasActiveSubscription()) {
            false
        } else {
            val selectedCount = faces.count { it.actorOrder is ActorOrder.Selected }
            // For example, with a limit of 2 and two faces selected, the remaining faces get
            // locked.
            selectedCount >= imageProcessingConfig.multifaceLimit
        }
}
