/*
 * Describes one collection title tab, its pro flag and whether it is selected.
 */
package home.presentation

import androidx.compose.runtime.Immutable

@Immutable
data class CollectionTitleState(
    val text: String,
    val isPro: Boolean,
    val isSelected: Boolean
)
