/*
 * Fills a lazy row with one Title per collection title state, placed between two spacers that are
 * each half the available width. Each title's enabled flag comes from isPro and its selected flag
 * from isSelected. Clicking a title hands that item back to onItemClick.
 */
package category.toolbar

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import home.presentation.CollectionTitleState

internal class LazyRowContent(
    private val items: List<CollectionTitleState>,
    private val scope: BoxWithConstraintsScope,
    private val onItemClick: (collection: CollectionTitleState) -> Unit,
) : Function1<LazyListScope, Unit> {
    override fun invoke(lazyScope: LazyListScope) {
        // With a maxWidth of 400 dp, each spacer is 200 dp, so before any scrolling the first
        // title starts at the middle of the row.
        lazyScope.item {
            Spacer(Modifier.width(scope.maxWidth / 2))
        }
        lazyScope.items(items.size) {
            val item = items[it]
            Title(
                item.text,
                enabled = item.isPro,
                selected = item.isSelected,
                onClick = { onItemClick(item) },
            )
        }
        lazyScope.item {
            Spacer(Modifier.width(scope.maxWidth / 2))
        }
    }
}
