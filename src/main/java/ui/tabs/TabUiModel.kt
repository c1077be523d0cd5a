/*
 * Holds one tab's title string resource and a selection flag.
 */
package ui.tabs

import androidx.annotation.StringRes

data class TabUiModel(
    @StringRes val titleResId: Int,
    val isSelected: Boolean
)
