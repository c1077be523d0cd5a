/*
 * Provides the sticky header for the suggestions section as one shared composable lambda. It shows
 * the suggestions title with its action hidden and 10 dp of space below.
 */
package app.search.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import revive.app.R

object SuggestionsComposables {
    
    val stickyHeaderLambda: @Composable LazyItemScope.() -> Unit = {
        SectionTitle(
            text = stringResource(R.string.suggestions),
            modifier = Modifier.padding(bottom = 10.dp),
            isActionVisible = false
        )
    }
}
