/*
 * Forwards the stored original to onSelect, whose parameter accepts any PreviewMedia kind.
 */
package lanvavel.compose

import app.preview.PreviewMedia.Original as OriginalMedia
import app.preview.PreviewMedia

class SelectOptionAction(
    val onSelect: (PreviewMedia) -> Unit,
    val option: OriginalMedia
) : () -> Unit {
    override fun invoke() = onSelect(option)
}
