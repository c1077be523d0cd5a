package app.gallery

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Grid item content showing a full-width, padded gallery row. */
internal fun paddedActionItemContent(onClick: () -> Unit): @Composable LazyGridItemScope.() -> Unit = {
    NativeGalleryRow(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        onNativeGalleryClick = { onClick() }
    )
}
