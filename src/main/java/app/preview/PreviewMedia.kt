/*
 * Models the items a preview list can show, either a playable video with its metadata and
 * collection id or the original media with its preview URL and size, each with a selection flag.
 */
package app.preview

import androidx.compose.ui.geometry.Size
import app.audience.Audience
import app.intro.model.Resolution

sealed interface PreviewMedia {
    val isSelected: Boolean

    data class Video(
        override val isSelected: Boolean,
        val id: Long,
        val url: String,
        val resolution: Resolution,
        val audience: Audience,
        val previewUrl: String,
        val title: String,
        val analyticsType: String,
        val collectionId: Long,
        val isPlaying: Boolean,
    ) : PreviewMedia

    data class Original(
        override val isSelected: Boolean,
        val previewUrl: String,
        val size: Size
    ) : PreviewMedia
}
