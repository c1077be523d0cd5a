/*
 * Holds the minimum a category chip needs: its label and its highlighted state.
 */
package lanvavel.compose

interface CategoryItemModel {
    val title: String
    val isSelected: Boolean
}
