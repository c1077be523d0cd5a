/*
 * Models an image as one of three Parcelable variants: a local Uri, a remote image with id, URL
 * and size, or a Uri with size, offset and scale data.
 */
package revive.app.feature.preview.data.model

import android.net.Uri
import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Sealed, so a when over it, as in toUri, needs no else branch.
 */
sealed interface ImageContent : Parcelable {
    @Parcelize
    data class AndroidUri(
        val uri: Uri,
    ) : ImageContent

    @Parcelize
    data class Popular(
        val imageId: String,
        val imageUrl: String,
        val width: Int,
        val height: Int,
    ) : ImageContent

    @Parcelize
    data class Transformed(
        val uri: Uri,
        val width: Int,
        val height: Int,
        val offsetX: Float,
        val offsetY: Float,
        val scale: Float,
        val scaleFactor: Float,
        val sizeDivider: Int,
    ) : ImageContent
}
