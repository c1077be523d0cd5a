/*
 * Models the screen states as a sealed set: Idle, Progress, and the FaceSelectionState kinds
 * RennoRel and Welbebex. Every state carries prevState and contentImage. Idle and Welbebex fix
 * prevState to null, while Progress and RennoRel take it from the caller. RennoRel derives its
 * image size and its selection flag from its ProcessingResult.
 */
package app.rennorel

import android.util.Size
import app.ads.AdType
import app.welbebex.WelbebexState
import app.preview2.Image
import app.presentation.contract.UiState
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.preview.presentation.model.ProcessingResult
import ui.text.UiText

sealed interface RennoRelState : UiState {
  val prevState : RennoRelState?
  val contentImage : Image?

  object Idle : RennoRelState {
    override val prevState : RennoRelState? = null
    override val contentImage : Image? = null
  }

  data class Progress(
    val displayAd : Boolean,
    val advertisementType : AdType,
    val text : UiText,
    public val canClose : Boolean,
    val type : DetectionPhase,
    override val prevState : RennoRelState?,
    override val contentImage : Image? ) : RennoRelState {
    /**
     * This secondary constructor takes its arguments in another order and accepts only a
     * StringResource text, then forwards them to the primary constructor.
     */
    constructor(
      advertisementType : AdType,
      prevState : RennoRelState?,
      type : DetectionPhase,
      contentImage : Image?,
      text : UiText.StringResource,
      displayAd : Boolean,
      canClose : Boolean) : this(displayAd, advertisementType, text, canClose, type, prevState, contentImage)
  }

  interface FaceSelectionState : RennoRelState {
    val hasSelectedActor : Boolean
  }

  data class RennoRel(
    val processingResult : ProcessingResult,
    public val hasMultipleActors : Boolean,
    public val isOverlapping : Boolean,
    val isQuarolia : Boolean,
    override val prevState : RennoRelState?,
    override val contentImage : Image?) : FaceSelectionState {
    /**
     * The size is computed once, when the state is built, from the processing result's width and
     * height.
     */
    val imageSize : Size = Size(processingResult.width, processingResult.height)

    /**
     * The flag is recomputed on each read: it is true once any face's actorOrder is Selected, and
     * false when there are no faces.
     */
    override val hasSelectedActor : Boolean
      get() = processingResult.faces.any { it.actorOrder is ActorOrder.Selected }
  }

  data class Welbebex(
    val layoutState : WelbebexState,
    val shouldShowTooltip : Boolean,
    val originalImageSize : Size,
    val imageId : String,
    override val contentImage : Image? ) : FaceSelectionState {
    /**
     * Welbebex never has a previous state and always counts as having a selection.
     */
    override val prevState : RennoRelState? = null
    override val hasSelectedActor : Boolean = true
  }
}
