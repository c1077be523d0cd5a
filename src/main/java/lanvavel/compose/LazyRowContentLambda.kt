/*
 * Fills a lazy list with one LanvaVelPreviewItem per preview. It uses the list size as the item
 * count and looks each entry up by index.
 */
package lanvavel.compose

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import app.preview.LanvaVelPreview
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class LazyRowContentLambda(val items: List<LanvaVelPreview>, val onItemClick: (LanvaVelPreview) -> Unit) : Lambda<Unit>(1),
        Function1<LazyListScope, Unit> {
        override fun invoke(scope: LazyListScope) {
          // No keys; every item has a null content type
          scope.items(items.size, null, { index ->
            items[index]
            // items[index] is still read here, so an index outside the list throws even though the
            // value is discarded.
            null
          }, composableLambdaInstance(-632812321, true) { _: LazyItemScope, index: Int, composer: Composer?, _: Int ->
            val item = items[index]
            // The click lambda captures the item for this index, so onItemClick receives the
            // preview shown at that position.
            LanvaVelPreviewItem(item, { onItemClick(item) }, null, composer, 8, 4)
          } as @Composable LazyItemScope.(Int) -> Unit)
        }
      }
