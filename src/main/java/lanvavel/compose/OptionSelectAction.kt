/*
 * Calling it forwards the stored video to onSelect and takes no arguments itself.
 */
package lanvavel.compose

import app.preview.PreviewMedia.Video as VideoMedia

class OptionSelectAction(
    val onSelect: (VideoMedia) -> Unit,
    val option: VideoMedia
) : () -> Unit {
    override fun invoke() = onSelect(option)
}
