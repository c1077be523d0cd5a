package transform

import android.graphics.Bitmap

/**
 * transform may return null, so callers must handle a missing bitmap.
 */
interface BitmapTransformation {

    /**
     * Performs the transformation on the provided bitmap.
     *
     * @param bitmap to transform
     */
    fun transform(bitmap: Bitmap): Bitmap?

    /**
     * Returns the cache key for the transformation.
     */
    val cacheKey: String
}
