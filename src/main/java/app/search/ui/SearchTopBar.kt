/*
 * Draws a search bar with the search field pinned to the bottom of a background box that has
 * rounded lower corners. The bar keeps no state of its own: the field shows searchQuery as given
 * and hands focus, back, text and search events to the caller's callbacks, so the text changes
 * only when the caller passes a new query.
 */
package app.search.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.theme.ReviveColors

@Composable
fun SearchTopBar(
    modifier: Modifier = Modifier,
    searchQuery: String,
    hint: String,
    focusRequester: FocusRequester,
    onHasFocus: () -> Unit,
    onBackClicked: () -> Unit,
    onTextChanged: (String) -> Unit,
    onSearchClicked: (String) -> Unit,
) {
    // Only the two bottom corners are rounded, by 32 dp; the top corners stay square.
    Box(
        modifier = modifier
            .background(
                SolidColor(ReviveColors.colors.background),
                RoundedCornerShape(
                    bottomStart = 32.dp,
                    bottomEnd = 32.dp,
                ),
            )
    ) {
        // The caller's focus requester goes on the field's modifier, not on the box's.
        SearchField(
            modifier = Modifier
                .padding(16.dp)
                .fillMaxWidth()
                .focusRequester(focusRequester = focusRequester)
                .align(Alignment.BottomCenter),
            text = searchQuery,
            hint = hint,
            onHasFocus = onHasFocus,
            onBackClicked = onBackClicked,
            onTextChanged = onTextChanged,
            onSearchClicked = onSearchClicked
        )
    }
}
