/*
 * Draws the empty-result message for a search as one lazy list item. It shows a bold white
 * headline that includes the query, with a smaller hint in the secondary text colour below it. The
 * query is fixed when the object is built, so showing a different query needs a new instance.
 */
package app.search.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.AppColors
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import revive.app.R

class NoResultsComposable(private val query: String) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Both Texts are stacked vertically in a Column.
        Column {
            // The query fills the format argument of no_results_for, and the text is centred
            // across the full width.
            Text(
                text = stringResource(R.string.no_results_for, query),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            )
            
            // The 8 dp top padding separates the hint from the headline, and the 16 dp bottom
            // padding spaces it from the next list item.
            Text(
                text = stringResource(R.string.retry_or_continue_scrolling),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 8.dp, bottom = 16.dp),
                color = AppColors.secondaryText,
                fontSize = 14.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center
            )
        }
    }
}
