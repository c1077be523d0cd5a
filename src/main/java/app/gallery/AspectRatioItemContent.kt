package app.gallery

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Grid item content showing a square photo card. */
internal fun aspectRatioItemContent(onClick: () -> Unit): @Composable LazyGridItemScope.() -> Unit = {
    TakePhotoCard(
        modifier = Modifier.aspectRatio(1f),
        onClick = { onClick() }
    )
}
