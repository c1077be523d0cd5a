/*
 * Renders the staggered-grid cell at a given index by choosing a composable from the media
 * subtype. Originals go to OriginalPreview, videos go to VideoCard, and any other subtype draws
 * nothing.
 */
package lanvavel.compose

import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemScope
import androidx.compose.runtime.Composer
import app.preview.PreviewMedia
import kotlin.jvm.functions.Function4
import kotlin.jvm.internal.Lambda

internal class StaggeredItemsLambda(
     val changedFlags: Int,
     val items: List<PreviewMedia>,
     val onItemClick: (PreviewMedia) -> Unit,
     val onItemLongClick: (PreviewMedia.Video) -> Unit
) : Lambda<Unit>(4),
    Function4<LazyStaggeredGridItemScope, Int, Composer?, Int, Unit> {

  override fun invoke(
      scope: LazyStaggeredGridItemScope,
      index: Int,
      composer: Composer?,
      changed: Int
  ) {

    // items[index] throws if the index is outside the list, so the grid's item count must equal
    // items.size.
    val item = items[index]
    when (item) {
      is PreviewMedia.Original -> OriginalPreview(
          item,
          onItemClick,
          composer,
          changedFlags and 0x70)
      is PreviewMedia.Video -> {
        // VideoCard keeps bits 4–9 of the stored flags (0x70 | 0x380), so 0x3FF becomes 0x3F0,
        // whereas OriginalPreview above receives only the 0x70 bits.
        VideoCard(
            item,
            onItemClick,
            onItemLongClick,
            composer,
            (changedFlags and 0x70) or (changedFlags and 0x380))
      }
      else -> {}
    }
  }
}
