package animate.repository

import watermark.Watermarked

/**
 * Animates a photo and downloads the resulting video.
 */
interface AnimateRepository {
    suspend fun animate(watermarked: Watermarked): Result<watermark.Result>
}
