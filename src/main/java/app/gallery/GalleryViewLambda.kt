/*
 * Wraps NativeGalleryRow with a fixed modifier and click callback so it can be passed as a
 * parameterless composable.
 */
package app.gallery

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class GalleryViewLambda(
    private val modifier: Modifier,
    private val onClick: () -> Unit
) {
    @Composable
    operator fun invoke() {
        NativeGalleryRow(
            modifier = modifier,
            onNativeGalleryClick = onClick
        )
    }
}
