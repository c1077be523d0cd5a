/*
 * Models the collection screen as one of three states: content to display, an error, or idle.
 * DisplayContent carries the motion list, selected and focused ids, selection mode, display and
 * gallery sources, a scroll target and feature flags; its secondary constructor derives focus from
 * selection.
 */
package app.state.collection

import carousel.EntrySource
import app.gallery.state.SelectionState
import app.presentation.contract.UiState
import app.toolbar.ContentSource
import revive.app.feature.home.domain.model.FeedCollectionItem

sealed class CollectionUiState : UiState {
  data class DisplayContent(
    val motions: List<FeedCollectionItem.Motion>,
    val selectedMotionId: Long?,
    val focusedMotionId: Long?,
    val selectionMode: SelectionState,
    val displayState: EntrySource,
    val galleryActiveState: ContentSource,
    val scrollToPosition: Int,
    val displayOldOnboarding: Boolean,
    val isChangingMotionEnabled: Boolean,
    val isSelectionModeToggleEnabled: Boolean,
  ) : CollectionUiState() {

    /** Focuses the selected motion and starts in the photo editor display state. **/
    constructor(
      motions: List<FeedCollectionItem.Motion>,
      selectedMotionId: Long?,
      selectionMode: SelectionState.SingleSelect,
      galleryActiveState: ContentSource,
      scrollToPosition: Int,
      displayOldOnboarding: Boolean,
      isChangingMotionEnabled: Boolean,
      isSelectionModeToggleEnabled: Boolean,
    ) : this(
      motions,
      selectedMotionId,
      selectedMotionId,
      selectionMode,
      EntrySource.PHOTO_EDITOR,
      galleryActiveState,
      scrollToPosition,
      displayOldOnboarding,
      isChangingMotionEnabled,
      isSelectionModeToggleEnabled
    )
  }

  /**
   * The one-argument constructor supplies a fixed generic message, so callers holding only a
   * Throwable, or null, still get text to show.
   */
  data class Error(val message: String, val exception: Throwable?) : CollectionUiState() {

    constructor(exception: Throwable?) : this("An error occurred", exception)
  }

  /**
   * Idle holds no data, so as an object it is one shared instance.
   */
  object Idle : CollectionUiState()

}
