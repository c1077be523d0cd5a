/*
 * Declares the preview events as a sealed interface: a continue click, a face click carrying its
 * FaceUiModel, and a singleton default event.
 */
package app.preview2

import revive.app.feature.animate.presentation.model.FaceUiModel

sealed interface PreviewEvent {

  class ContinueClick : PreviewEvent {
    /**
     * Any two ContinueClick instances compare equal, because only the type is checked.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      return other is ContinueClick
    }

    // Hashing is not supported for this event.
    override fun hashCode(): Int = throw NullPointerException()

    /**
     * Returns the same fixed text for every instance.
     */
    override fun toString(): String = "ContinueClick(processingResult=null)"
  }

  data class FaceClick(
    val person: FaceUiModel,
  ) : PreviewEvent

  object DefaultEvent : PreviewEvent
}
