/*
 * Shows a gallery inside a full-height card topped by an action bar, and reports user input to the
 * caller only as GalleryAction values through one callback. The close button and the gallery
 * events both end in onActionPerformed, so the caller decides what to do about dismissal,
 * selection and reloads. The view model is passed straight to GalleryScreen as its data source.
 */
package quarolia.content

import actionbar.ActionBar
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.gallery.action.GalleryAction
import app.gallery.paginator.GalleryScreen
import app.gallery.state.GalleryEvent
import app.theme.AppColors
import app.ui.composable.CloseButton
import revive.app.R
import revive.app.feature.gallery.presentation.GalleryViewModel

/**
 * Full-screen card that shows the gallery under the quarolia title. Gallery events are turned into
 * GalleryAction values for the caller. This screen keeps no state of its own and reads its data
 * only from galleryViewModel.
 */
@Composable
fun QuaroliaContentView(
    onActionPerformed: (GalleryAction) -> Unit,
    galleryViewModel: GalleryViewModel,
) {
    // Colours are read from AppColors on each composition; background and content colours are
    // applied to the Card below.
    val accent = AppColors.accent
    val backgroundColor = AppColors.cardBackground
    val contentColor = AppColors.cardContent

    // The card fills the screen but is inset by the status and navigation bar heights, so its
    // content stays clear of the system bars; only the top two corners are rounded, at 32dp.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding(),
        shape = RoundedCornerShape(topStart = 32.dp, topEnd = 32.dp),
        backgroundColor = backgroundColor,
        contentColor = contentColor
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
        ) {
            // The action bar comes first in the top-arranged column, so the gallery starts
            // directly beneath it; its close button emits Dismiss.
            ActionBar(
                title = stringResource(R.string.title_quarolia),
                actionsContent = {
                    CloseButton {
                        onActionPerformed(GalleryAction.Dismiss)
                    }
                }
            )
            // The gallery content gets 16dp of padding above and below, and each GalleryEvent it
            // reports is mapped to at most one GalleryAction; a content click passes its model on
            // inside SelectGalleryContent.
            GalleryScreen(
                contentPadding = PaddingValues(vertical = 16.dp),
                onEvent = {
                    when (it) {
                        is GalleryEvent.GalleryContentClick -> onActionPerformed(GalleryAction.SelectGalleryContent(it.model))
                        // Tab clicks are ignored on this screen
                        is GalleryEvent.TabClick -> {}
                        GalleryEvent.LoadMore -> onActionPerformed(GalleryAction.Cancel)
                        GalleryEvent.Refresh -> onActionPerformed(GalleryAction.Retry)
                    }
                },
                galleryViewModel = galleryViewModel
            )
        }
    }
}
