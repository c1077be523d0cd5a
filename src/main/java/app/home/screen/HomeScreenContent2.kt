package app.home.screen

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.presentation.base.BottomNavigationBar
import app.presentation.base.Tab
import revive.app.feature.home.presentation.HomeViewModel

/**
 * Hosts the bottom bar for the home screen, with the Home tab always marked as selected.
 */
internal class HomeScreenContent2(
    private val viewModel: HomeViewModel,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        BottomNavigationBar(
            onCategoryItemClick = CategoryItemClickHandler(viewModel),
            onDismiss = DismissActionHandler(viewModel),
            selected = Tab.HomeTab,
            modifier = with(scope) { Modifier.align(Alignment.BottomCenter) },
        )
    }
}
