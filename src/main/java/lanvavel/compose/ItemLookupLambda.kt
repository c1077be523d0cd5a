package lanvavel.compose

import app.preview.PreviewMedia
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

// Content type lookup: reads the item at the index, every item has a null content type
internal class ItemLookupLambda(val items: List<PreviewMedia.VideoMedia>) : Lambda<PreviewMedia.VideoMedia?>(1),
    Function1<Int, PreviewMedia.VideoMedia?> {
  override fun invoke(index: Int): PreviewMedia.VideoMedia? {
    // Indexing still throws for an index outside items before null is returned.
    items[index]
    return null
  }
}
