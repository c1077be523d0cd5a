package app.quarolia.domain

import android.net.Uri
import watermark.Result as WatermarkedResult
import watermark.Watermarked

/**
 * Voice-over data: uploads the recorded audio and runs the remote re-voicing of a photo.
 */
interface QuaroliaRepository {
    /** Uploads the recorded audio and returns its id. */
    suspend fun uploadAudio(uri: Uri): Result<String>

    /** Re-voices the photo remotely and returns the downloaded result. */
    suspend fun quarolia(request: Watermarked.Reenactment): Result<WatermarkedResult>
}
