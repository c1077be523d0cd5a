/*
 * Capture states: idle, ready, or captured with its image file.
 */
package camera

import java.io.File

sealed class CaptureResult {
    object Idle : CaptureResult()
    object Ready : CaptureResult()
    data class Captured(val imageFile: File) : CaptureResult()
}
