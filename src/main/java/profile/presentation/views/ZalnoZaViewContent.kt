package profile.presentation.views

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import revive.app.feature.profile.domain.model.SavedClip

@Composable
fun ZalnoZaViewContent(
    zalnoZa: List<SavedClip>,
    onClick: (SavedClip) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Density is read during composition and passed to ZalnoZaBoxContent as an argument.
    val density = LocalDensity.current

    BoxWithConstraints(modifier = modifier) {
        ZalnoZaBoxContent(zalnoZa, density, onClick)
    }
}
