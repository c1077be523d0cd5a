/*
 * Renders the user's gallery behind a storage-permission gate and provides the header row for it.
 * UserGalleryView hands the permission state to PermissionContent together with two lambdas: one
 * for the denied view and one for the grid. The grid lambda goes through GalleryContentView, which
 * builds a fixed-column LazyVerticalGrid and fills it from GalleryGridContent. Every click
 * callback is passed through unchanged. The caller owns the LazyGridState, so the scroll position
 * is kept outside this code.
 */
package app.gallery

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import revive.app.R
import revive.app.feature.gallery.data.model.ImageContentUiModel
import app.ui.composable.PermissionContent
import app.theme.AppColors
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.MultiplePermissionsState

/**
 * The caller supplies gridState, so the grid can be scrolled or observed from outside; the same
 * modifier is applied to whichever of the two views is shown.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun UserGalleryView(
    galleryPhotos: List<ImageContentUiModel>,
    storagePermission: MultiplePermissionsState,
    columnCount: Int,
    spacing: Dp,
    onGalleryContentClick: (ImageContentUiModel) -> Unit,
    onNativeGalleryClick: () -> Unit,
    onTakePhotoClick: () -> Unit,
    onRequestStoragePermission: () -> Unit,
    modifier: Modifier = Modifier,
    gridState: LazyGridState,
) {
    // The denied view gets wrapper lambdas that look up the callbacks when clicked, while the
    // granted view receives the same callbacks directly.
    PermissionContent(
        state = storagePermission,
        notGrantedContent = {
            GalleryPermissionDeniedView(
                { onTakePhotoClick() },
                { onRequestStoragePermission() },
                modifier = modifier
            )
        },
        contentGranted = {
            GalleryContentView(
                images = galleryPhotos,
                columnCount = columnCount,
                onImageClick = onGalleryContentClick,
                onNativeGalleryClick = onNativeGalleryClick,
                onTakePhotoClick = onTakePhotoClick,
                gridState = gridState,
                spacing = spacing,
                modifier = modifier
            )
        }
    )
}

/**
 * Lays out the gallery cells in columnCount equal columns, with 8dp gaps between rows and between
 * columns.
 */
@Composable
internal fun GalleryContentView(
    images: List<ImageContentUiModel>,
    columnCount: Int,
    onImageClick: (ImageContentUiModel) -> Unit,
    onNativeGalleryClick: () -> Unit,
    onTakePhotoClick: () -> Unit,
    gridState: LazyGridState,
    spacing: Dp,
    modifier: Modifier,
) {
    // Only the bottom padding follows the caller's spacing; the top padding is fixed at 8dp. With
    // columnCount 3, each row holds three cells separated by two 8dp gaps.
    LazyVerticalGrid(
        columns = GridCells.Fixed(columnCount),
        modifier = modifier,
        state = gridState,
        contentPadding = PaddingValues(top = 8.dp, bottom = spacing),
        verticalArrangement = Arrangement.spacedBy(8.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // GalleryGridContent returns a function, which is applied here to the grid's own scope
        // (this) so it can add items. Both selectedImageIndex and spanSize receive columnCount.
        GalleryGridContent(
            images = images,
            selectedImageIndex = columnCount,
            onNativeGalleryClick = onNativeGalleryClick,
            spanSize = columnCount,
            onTakePhotoClick = onTakePhotoClick,
            onImageClick = onImageClick,
        )(this)
    }
}

/**
 * Header row with the gallery title on one side and an "all photos" link on the other.
 */
@Composable
fun NativeGalleryRow(
    onNativeGalleryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // SpaceBetween pushes the title and the link to opposite ends of the row.
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top,
    ) {
        Text(
            text = stringResource(R.string.gallery),
            color = AppColors.textPrimary,
            style = MaterialTheme.typography.subtitle1,
        )

        // Only this inner row is clickable, so taps on the title do nothing and taps on the label
        // or arrow call onNativeGalleryClick.
        Row(
            modifier = Modifier.clickable(onClick = onNativeGalleryClick),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.gallery_all_photos),
                color = AppColors.accent,
                style = MaterialTheme.typography.subtitle1,
            )
            Spacer(modifier = Modifier.width(4.dp))
            // The icon height is capped at 14dp. Its content description is a literal string, not
            // a string resource.
            Icon(
                painter = painterResource(id = R.drawable.ic_arrow_right),
                contentDescription = "Navigate icon",
                tint = AppColors.accent,
                modifier = Modifier.height(14.dp)
            )
        }
    }
}
