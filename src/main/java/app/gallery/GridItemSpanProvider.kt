/*
 * Span callback for lazy grid items: ignores the scope and returns the fixed span given at
 * construction.
 */
package app.gallery

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class GridItemSpanProvider(private val span: Int) :
    (LazyGridItemSpanScope) -> GridItemSpan {
    override fun invoke(p1: LazyGridItemSpanScope): GridItemSpan {
        return GridItemSpan(span)
    }
}
