/*
 * Wraps a VideoCard call as a two-argument composable function object that renders the stored item
 * with its click and long-click callbacks.
 */
package lanvavel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.preview.PreviewMedia
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class ItemContentLambda(
    val item: PreviewMedia.VideoMedia,
    val onItemClick: (PreviewMedia.VideoMedia) -> Unit,
    val onItemLongClick: (PreviewMedia.VideoMedia) -> Unit,
    val changedFlags: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
    override fun invoke(composer: Composer?, changed: Int) {
        // The incoming changed argument is ignored, and only the stored flags are forwarded, with
        // bit 0 set before updateChangedFlags.
        val changedFlags: Int = changedFlags or 0x1
        VideoCard(
            item,
            onItemClick,
            onItemLongClick,
            composer,
            updateChangedFlags(changedFlags))
    }
}
