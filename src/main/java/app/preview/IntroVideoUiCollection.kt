/*
 * UI model for one selectable category of preview media, with its id and title.
 */
package app.preview

import androidx.compose.runtime.Immutable
import lanvavel.compose.CategoryItemModel

@Immutable
data class IntroVideoUiCollection(
    override val title: String,
    override val isSelected: Boolean,
    val id: Long,
    val items: List<PreviewMedia>
) : CategoryItemModel
