/*
 * Shows categories as a horizontally scrolling row of text chips. Taps are reported upward and the
 * selection is not changed here. Each chip reads isSelected to pick its colors and passes its own
 * model to onCategoryClick. The highlight moves only when the caller supplies models with updated
 * isSelected values, and the background then animates between the surface and primary colors.
 */
package lanvavel.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.ui.util.clickableWithoutRipple

@Composable
fun ToolCategoriesList(
    categories: List<CategoryItemModel>,
    onCategoryClick: (CategoryItemModel) -> Unit,
    modifier: Modifier = Modifier
) {
    LazyRow(
        modifier = modifier,
        state = rememberLazyListState(),
        contentPadding = PaddingValues(horizontal = 12.dp)
    ) {
        // No key is given, so items are tracked by position; reordering the list reuses slots by
        // index.
        items(categories) {
            CategoryItem(it, onCategoryClick)
        }
    }
}

@Composable
fun CategoryItem(
    category: CategoryItemModel,
    onClick: (CategoryItemModel) -> Unit,
    modifier: Modifier = Modifier
) {
    // The animation runs only when isSelected flips, using the default animation spec; the text
    // color changes at once.
    val animatedBgColor by animateColorAsState(
        targetValue = if (category.isSelected) AppColors.primary else AppColors.surface
    )
    val textColor = if (category.isSelected) AppColors.onPrimary else AppColors.onSurface
    // Modifier order matters: the fixed 40dp height comes first, and the click and the background
    // then cover that whole box. With 12dp vertical padding on each side, 16dp is left for the
    // text.
    Text(
        text = category.title,
        modifier = modifier
            .height(40.dp)
            .clickableWithoutRipple(onClick = { onClick(category) })
            .background(animatedBgColor)
            .padding(vertical = 12.dp, horizontal = 16.dp),
        color = textColor,
        textAlign = TextAlign.Center
    )
}
