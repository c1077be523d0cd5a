package preview

import app.presentation.contract.UiState

/**
 * The voice-over photo picker's state: the picker itself holds what it shows, so the screen's
 * ViewModel keeps no more than this marker.
 */
object GalleryState : UiState
