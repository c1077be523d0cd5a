/*
 * Pairs an item with a delete flag and text function.
 */
package app.search.ui

import androidx.compose.runtime.Immutable

@Immutable
data class SectionItemModel<T>(
    val data: T,
    val isDeleteVisible: Boolean,
    val getText: (T) -> String
)
