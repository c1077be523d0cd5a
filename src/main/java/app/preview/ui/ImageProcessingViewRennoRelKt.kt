/*
 * Draws the preview screen for a processed image, with tappable face boxes over it. RennoRel finds
 * one scale factor that fits the image's pixel size into the available space and sizes the image
 * with it. It passes the same factor to RennoRelContent as strokeWidth, inside FacesLayout.
 * FaceBoundingBox multiplies a face's absolute pixel box by its scale and converts the result to
 * dp. It then picks a look from the face's lock state and actorOrder. Taps go up through
 * callbacks, the back button sends PreviewEvent.DefaultEvent, and the help dialog is kept in local
 * state.
 */
package app.preview.ui

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.zIndex
import animate.NetworkMode
import app.elverix.compose.BackIconButton
import app.elverix.compose.ReviveIconButton
import app.preview2.PreviewEvent
import app.theme.AppColors
import app.ui.composable.InfoDialog
import app.ui.util.dashedBorder
import app.ui.util.rememberMutableState
import image.AppIcon
import revive.app.R
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.preview.presentation.model.ProcessingResult

/**
 * Shows a number in a small accent-coloured square; FaceBoundingBox passes a zero-based index plus
 * one, so index 0 shows as 1.
 */
@Composable
fun OrderBadge(
    number: Int,
    modifier: Modifier = Modifier,
) {
    // Padding comes before size, so the 4 dp gap sits outside the 20 dp square. Clip comes before
    // background so the fill follows the rounded corners, which are 6 percent of the side.
    Text(
        text = number.toString(),
        modifier =
            modifier
                .padding(4.dp)
                .size(20.dp)
                .clip(RoundedCornerShape(6))
                .background(AppColors.accent),
        color = AppColors.onAccent,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.subtitle2.copy(fontSize = 13.sp),
    )
}

/**
 * Shows one of two helper strings, switched by isSelecting.
 */
@Composable
fun HelperText(
    isSelecting: Boolean,
    modifier: Modifier = Modifier,
) {
    // The corner percent of 48 makes the shape nearly a pill. Background comes before padding, so
    // the overlay colour covers the text and its padding.
    Text(
        text = stringResource(if (isSelecting) R.string.helper_text_after_selection else R.string.helper_text),
        modifier =
            modifier
                .clip(RoundedCornerShape(48))
                .background(AppColors.overlay)
                .padding(horizontal = 12.dp, vertical = 8.dp),
        color = AppColors.textPrimary,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * Declared on BoxScope so each child can align itself against the caller's box: image and faces in
 * the centre, helper text at the bottom, back button top-start and the optional help button
 * top-end.
 */
@Composable
fun BoxScope.RennoRel(
    processingResult: ProcessingResult,
    selected: Boolean,
    showInfoIcon: Boolean,
    isSelecting: Boolean,
    onPreviewAction: (PreviewEvent) -> Unit,
) {
    // Density converts the dp constraints to pixels so they can be compared with the image's pixel
    // size, and converts scaled pixels back to dp.
    val density = LocalDensity.current
    // Set to true by the help button and reset to false when the dialog is dismissed.
    val showInfoDialog = rememberMutableState(value = false)

    // Gives maxWidth and maxHeight for the fit scale. wrapContentSize lets this box take its
    // content's size instead of filling the parent, so the face overlay shares the image's area.
    BoxWithConstraints(
        modifier = Modifier.align(Alignment.Center).wrapContentSize(),
    ) {
        // Scale that fits the image into the available space
        val scale =
            remember(maxWidth, maxHeight, processingResult, density) {
                // Uses the smaller of the two ratios so the image fits both width and height. For
                // example, a 1080×1920 px space and a 2160×2880 image give 0.5 and 0.667, so the
                // scale is 0.5. The value is keyed on the constraints and processingResult, so it
                // is recomputed when they change.
                minOf(
                    with(density) { maxWidth.toPx() } / processingResult.width,
                    with(density) { maxHeight.toPx() } / processingResult.height,
                )
            }
        // Converts the scaled pixel size back to dp. For example, a 2160×2880 image at scale 0.5
        // gives 1080×1440 px, which is 360×480 dp at density 3.
        val displayWidth = remember(processingResult, scale, density) { with(density) { (processingResult.width * scale).toDp() } }
        val displayHeight = remember(processingResult, scale, density) { with(density) { (processingResult.height * scale).toDp() } }
        // The box already has the image's aspect ratio, so Fit fills it without letterboxing.
        AppIcon(
            model = processingResult.imagePath,
            contentDescription = "Uploaded image",
            modifier =
                Modifier
                    .size(displayWidth, displayHeight),
            contentScale = ContentScale.Fit,
        )
        // Placed after the image in the same box, so the face content is drawn on top of it. The
        // lambda passes its argument on as faceBoundsModifier.
        FacesLayout {
            // The face content gets the same factor as the image through strokeWidth, and gets the
            // selected flag through detectNewFaces.
            RennoRelContent(
                faceBoundsModifier = it,
                result = processingResult,
                detectNewFaces = selected,
                strokeWidth = scale,
                onSelect = onPreviewAction,
            )
        }
    }
    // Placed outside BoxWithConstraints, so it aligns to the caller's box rather than to the
    // image.
    HelperText(
        isSelecting = isSelecting,
        modifier = Modifier.padding(bottom = 12.dp).align(Alignment.BottomCenter),
    )
    BackIconButton(
        modifier = Modifier.align(Alignment.TopStart).then(Modifier.padding(12.dp)),
        background = AppColors.overlay,
    ) {
        // The back tap is reported as a generic preview event; no navigation is done here.
        onPreviewAction(PreviewEvent.DefaultEvent)
    }
    // The help button appears only when showInfoIcon is true; it opens the dialog below.
    if (showInfoIcon) {
        ReviveIconButton(
            painter = painterResource(R.drawable.ic_help),
            background = AppColors.overlay,
            tint = AppColors.iconTint,
            modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
        ) {
            showInfoDialog.value = true
        }
    }
    // The dialog stays composed while the flag is true; dismissing it clears the flag.
    if (showInfoDialog.value) {
        InfoDialog(
            title = stringResource(R.string.face_picker_info_title),
            body = stringResource(R.string.face_picker_info_subtitle),
            buttonText = stringResource(id = R.string.got_it),
            onDismissRequest = {
                showInfoDialog.value = false
            },
        )
    }
}

/**
 * The caller's modifier supplies position, size, dashed border and click handling; this composable
 * adds only the PRO label.
 */
@Composable
fun LockedBoundingBox(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        // The label's own BottomCenter alignment overrides the box's TopStart alignment. Its width
        // fills the box minus 4 dp padding on each side.
        Text(
            text = "PRO",
            modifier =
                Modifier
                    .padding(4.dp)
                    .fillMaxWidth()
                    .background(AppColors.highlight, shape = RoundedCornerShape(6.dp))
                    .align(Alignment.BottomCenter),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.subtitle2.copy(fontSize = 12.sp),
        )
    }
}

/**
 * zIndex 4 draws the tooltip above sibling boxes with a lower z index.
 */
@Composable
fun Tooltip(modifier: Modifier = Modifier) {
    Text(
        text = stringResource(R.string.face_selection_tooltip),
        modifier =
            modifier
                .zIndex(4f)
                .clip(RoundedCornerShape(24))
                .background(AppColors.tooltipBackground)
                .padding(horizontal = 12.dp, vertical = 8.dp),
        color = AppColors.textPrimary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1,
    )
}

/**
 * Places one face box over the displayed image by scaling the face's absolute pixel box.
 */
@Composable
fun FaceBoundingBox(
    boundsModifier: FaceBoundsModifier,
    model: FaceUiModel,
    selected: Boolean,
    scale: Float,
    onSelect: (FaceUiModel) -> Unit,
) {
    val density = LocalDensity.current
    val boundingBox =
        model.absoluteBBox
    val topLeft = boundingBox.topLeft
    val bottomRight = boundingBox.bottomRight
    // Each edge is scaled on its own. For example, a left edge at 400 px with scale 0.5 becomes
    // 200 px, which is 100 dp at density 2.
    val leftPx = topLeft.x.toFloat() * scale
    val rightPx = bottomRight.x.toFloat() * scale
    val topPx = topLeft.y.toFloat() * scale
    val bottomPx = bottomRight.y.toFloat() * scale
    // Box size is remembered keyed on the scaled edges, and the offsets below are recomputed on
    // every recomposition.
    val boxWidth = remember(leftPx, rightPx, density) { with(density) { (rightPx - leftPx).toDp() } }
    val boxHeight = remember(topPx, bottomPx, density) { with(density) { (bottomPx - topPx).toDp() } }
    // The offsets are the scaled top-left corner in dp, measured from the image's top-left.
    val leftDp = with(density) { leftPx.toDp() }
    val topDp = with(density) { topPx.toDp() }
    val borderWidth = 3.dp
    val cornerRadius = 8.dp
    // Locked faces get no rotation, tooltip, checkmark or order badge, but a tap still passes the
    // model to onSelect.
    if (model.isLocked) {
        // Padding is applied before size, so getPaddingValues adds space around the box and shifts
        // it instead of shrinking the face area.
        val lockedMod =
            Modifier
                .offset(
                    x = leftDp,
                    y = topDp,
                ).padding(model.getPaddingValues())
                .size(boxWidth, boxHeight)
                .dashedBorder(
                    borderWidth,
                    cornerRadius,
                    4.dp,
                    4.dp,
                    AppColors.highlight,
                ).clickable(onClick = { onSelect(model) })
        LockedBoundingBox(modifier = lockedMod)
    } else {
        // The tooltip appears only when the face asks for it and the selected flag is on.
        if (model.showTooltip && selected) {
            // The tooltip gets the face edges in pixels, not dp, through the boundsModifier scope.
            Tooltip(
                modifier =
                    with(boundsModifier) { Modifier.modifierFor(
                        Rect(leftPx, topPx, rightPx, bottomPx),
                    ) },
            )
        }
        // Rotation comes after offset, padding and size. The border and click added next belong to
        // the rotated layer, so they turn with the face.
        val baseMod =
            Modifier
                .offset(
                    x = leftDp,
                    y = topDp,
                ).padding(model.getPaddingValues())
                .size(boxWidth, boxHeight)
                .rotate(model.rotation)
        // Only ActorOrder.Selected gets the solid accent border; every other order gets the dashed
        // highlight border. Click handling is added in both cases.
        val finalMod =
            when (model.actorOrder) {
                is ActorOrder.Selected ->
                    baseMod.border(
                        border = BorderStroke(
                            width = borderWidth,
                            color = AppColors.accent,
                        ),
                        shape = RoundedCornerShape(cornerRadius),
                    )
                else -> {
                    baseMod.dashedBorder(
                        borderWidth,
                        cornerRadius,
                        4.dp,
                        4.dp,
                        AppColors.highlight,
                    )
                }
            }.clickable(onClick = { onSelect(model) })

        // Holds the optional checkmark and order badge inside the bordered face box.
        Box(
            modifier = finalMod,
        ) {
            // Only faces whose source is NetworkMode.Manual show the checkmark.
            if (model.source == NetworkMode.Manual) {
                val id = model.id
                // Restarts the checkmark animation whenever the face id changes
                val triggerAnimation = remember(id) { mutableStateOf(false) }
                // Padding animates from 0 to 4 dp once the flag turns on, so the checkmark shrinks
                // slightly inward.
                val padding by animateDpAsState(if (triggerAnimation.value) 4.dp else 0.dp)

                Image(
                    painter = painterResource(id = R.drawable.checkmark_success),
                    contentDescription = null,
                    modifier =
                        Modifier
                            .fillMaxSize()
                            .padding(padding),
                    contentScale = ContentScale.Fit,
                )
                // Keyed on id, so the flag is set after the first composition. The first frame
                // shows 0 dp padding and the animation then runs. A new id resets the state and
                // runs the effect again.
                LaunchedEffect(key1 = id) {
                    triggerAnimation.value = true
                }
            }
            // The badge needs both the selected flag and an ActorOrder.Selected order. It sits
            // bottom-start inside the box.
            if (selected) {
                when (val actorOrder = model.actorOrder) {
                    is ActorOrder.Selected ->
                        OrderBadge(
                            actorOrder.index + 1,
                            modifier = Modifier.align(Alignment.BottomStart),
                        )
                    else -> Unit
                }
            }
        }
    }
}
