package camera

import java.io.File

/**
 * Captured is the only state that carries data: the image file.
 */
sealed class CameraUiState {
    object IdleState : CameraUiState()
    object Ready : CameraUiState()
    data class Captured(val imageFile: File) : CameraUiState()
}
