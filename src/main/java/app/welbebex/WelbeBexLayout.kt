/*
 * Shows a face-placement screen over an image and lets the user drag face placeholders on it. Once
 * the image has loaded, it writes its bounds into the state, and that adds the first placeholder.
 * Each placeholder's drag callbacks show a trash target, shrink the placeholder while it overlaps
 * that target, and remove it when it is released near the target's center. The local flags for
 * trash visibility, the limit warning, the hint text, the tooltip, the long-click flag and the
 * trash bounds are written by those callbacks and read by the bottom overlays. The toolbar turns
 * taps on add and back into StepResult events.
 */
package app.welbebex

import android.net.Uri
import android.util.Size
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.boundsInParent
import androidx.compose.ui.layout.layout
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.util.lerp
import app.elverix.compose.BackIconButton
import app.theme.AppColors
import app.ui.composable.AspectRatioAsyncImage
import app.ui.util.CenterHorizontalMeasurePolicy
import kotlinx.coroutines.launch
import revive.app.R
import tooltip.firstLayoutCoordinates
import tooltip.TooltipBubble
import tooltip.TooltipPosition

@Composable
fun BoxScope.ContentImage(
    uri: Uri,
    size: Size,
    onBoundsChanged: (Rect) -> Unit,
    modifier: Modifier = Modifier
) {
    // Keyed on the uri so that a new image starts as not loaded; bounds are reported only after a
    // successful load, so nothing is positioned against the size of an empty container.
    val isImageLoaded = remember(uri) { mutableStateOf(false) }
    // Converts the integer android.util.Size into the float geometry Size that the image
    // composable expects.
    val constrainedSize = androidx.compose.ui.geometry.Size(size.width.toFloat(), size.height.toFloat())
    val containerModifier = modifier
        .align(Alignment.Center)
        .onGloballyPositioned {
            if (isImageLoaded.value) {
                onBoundsChanged(it.boundsInParent())
            }
        }
    AspectRatioAsyncImage(
        model = uri,
        modifier = containerModifier,
        contentDescription = "place face background",
        onSuccess = { isImageLoaded.value = true },
        size = constrainedSize,
        contentScale = ContentScale.Fit
    )
}

@Composable
fun BoxScope.WelbeBexLayout(
    state: WelbebexState,
    initiallyShown: Boolean,
    onWelbeBexEvent: (StepResult) -> Unit
) {
    val isTrashVisible = remember { mutableStateOf(false) }
    val isLimitReached = remember { mutableStateOf(false) }
    val isTextVisible = remember { mutableStateOf(true) }
    val trashBounds = remember { mutableStateOf(Rect.Zero) }
    // Saveable so that a dismissed tooltip stays dismissed across configuration changes; a new
    // initiallyShown value resets it.
    val isTooltipVisible =
        rememberSaveable(initiallyShown) { mutableStateOf(initiallyShown) }
    val isLongClicked = remember { mutableStateOf(false) }
    // Pressing without dragging means the interaction hit the limit, so the warning replaces the
    // hint. The trash appears only while dragging with more than one placeholder, so a single
    // remaining placeholder can never be dropped on it.
    val onDragStateChanged: (Boolean, Boolean) -> Unit = { isDragging, isInteracting ->
        isLimitReached.value = isInteracting && !isDragging
        isTrashVisible.value = isDragging && state.placeholders.value.size > 1
        state.isInteracting.value = isInteracting
        isTextVisible.value = !isDragging
    }
    // Keyed on the boolean, so the effect runs again when the bounds first become non-zero; the
    // emptiness check makes sure only the first placeholder is created here.
    LaunchedEffect(state.bounds.value != Rect.Zero) {
        if (state.bounds.value != Rect.Zero && state.placeholders.value.isEmpty()) {
            state.addPlaceholder()
        }
    }
    // Runs again whenever the placeholder list is replaced, for example after a removal or an
    // addition.
    LaunchedEffect(state.placeholders.value) {
        SelectionEffect(state, isTooltipVisible, onDragStateChanged)
    }
    val haptic = LocalHapticFeedback.current
    // Keyed on the flag, so the haptic fires once each time it turns true and not on every drag
    // update while it stays true.
    LaunchedEffect(isLongClicked.value) {
        if (isLongClicked.value) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }
    // Writing the bounds here is what starts the first-placeholder effect above.
    ContentImage(state.imageUri, state.imageOriginalSize, { state.bounds.value = it })
    val coroutineScope = rememberCoroutineScope()
    state.placeholders.value.forEachIndexed { index, placeholder ->
        val scale = remember(placeholder.faceId) { mutableStateOf(1f) }
        val animatedScale = animateFloatAsState(scale.value)
        FacePlaceholder(
            placeholder,
            { isDragging, _ ->
                isTooltipVisible.value = false
                // On release: if the trash is shown and the centers are close enough, every entry
                // with this faceId is dropped, the add state is refreshed, the trash tint is
                // cleared and a Skip event is sent; otherwise the scale springs back to 1.
                if (!isDragging) {
                    if (isTrashVisible.value && isOverTrash(trashBounds.value, placeholder.bounds())) {
                        state.placeholders.value =
                            state.placeholders.value.filter { ph -> ph.faceId != placeholder.faceId }
                        state.updateAddState()
                        isLongClicked.value = false
                        onWelbeBexEvent(StepResult.Skip)
                    } else {
                        coroutineScope.launch {
                            scale.value = 1f
                        }
                    }
                }
                // Statuses are recomputed after every change in drag state, whether the
                // placeholder was removed or not.
                state.updateStatuses(onDragStateChanged)
            },
            { _ ->
                state.updateStatuses(onDragStateChanged)
                val trash = trashBounds.value
                val bounds = placeholder.bounds()
                // Shrinking applies only while the placeholder is visible and its rectangle
                // actually intersects the trash.
                if (isTrashVisible.value && !trash.intersect(bounds).isEmpty && placeholder.visibleState.value) {
                    // Shrink the placeholder towards the trash size while it overlaps the trash
                    val distance = (bounds.center - trash.center).getDistance()
                    // Half the trash width divided by the distance between centers. For a 56-wide
                    // trash at a distance of 56 the fraction is 0.5, so a placeholder whose larger
                    // side is 200 gets lerp(200, 56, 0.5) / 200 = 0.64. At a distance of 28 or
                    // less, or when the centers coincide (division by zero gives infinity), the
                    // fraction is clamped to 1, which gives 56 / 200 = 0.28.
                    val fraction = ((trash.center.x - trash.left) / distance).coerceIn(0f, 1f)
                    scale.value = lerp(bounds.maxDimension, trash.maxDimension, fraction) / bounds.maxDimension
                } else {
                    scale.value = 1f
                }
                // The same proximity test as on release drives the trash tint and the haptic, so
                // the user gets feedback before letting go.
                isLongClicked.value = isTrashVisible.value && isOverTrash(trash, bounds)
            },
            animatedScale::value
        )
        // Only the first placeholder carries the tooltip.
        if (isTooltipVisible.value && index == 0) {
            TooltipBubble(
                stringResource(R.string.tooltip_drag_to_remove),
                Modifier
                    .offset {
                        // Computed in the placement phase from the placeholder's offset and size,
                        // so the bubble follows the placeholder's bottom edge; the x offset stays
                        // 0 and horizontal placement is left to the measure policy.
                        val placeholderBounds =
                            Rect(placeholder.offsetState.value, placeholder.sizeState.value)
                        IntOffset(0, placeholderBounds.bottomCenter.y.toInt())
                    }
                    .padding(top = 12.dp)
                    .layout(CenterHorizontalMeasurePolicy),
                null,
                false,
                TooltipPosition.Top
            )
        }
    }
    // trashBounds keeps its last value after the trash is hidden, but every use is gated by
    // isTrashVisible.
    if (isTrashVisible.value) {
        Image(
            painter = painterResource(R.drawable.ic_trash),
            contentDescription = "ic_trash",
            modifier = Modifier.align(Alignment.BottomCenter)
                .padding(bottom = 12.dp)
                .size(56.dp)
                .firstLayoutCoordinates { trashBounds.value = it.boundsInParent() },
            colorFilter = if (isLongClicked.value) ColorFilter.tint(AppColors.tint) else null
        )
    }
    // The limit warning takes priority over the hint text, and both are hidden while dragging.
    if (isLimitReached.value) {
        WarningText(Modifier.align(Alignment.BottomCenter))
    } else if (isTextVisible.value) {
        Text(
            text = stringResource(R.string.txt_place_your_face_on_the_scrren),
            modifier = Modifier.align(Alignment.BottomCenter)
                .background(AppColors.background)
                .height(40.dp)
                .fillMaxWidth()
                .wrapContentHeight(),
            fontSize = 16.sp,
            textAlign = TextAlign.Center,
            fontWeight = FontWeight.Normal,
            color = AppColors.textColor
        )
    }
    // Add is enabled while under the limit; the pro label shows when no more placeholders can be
    // added. Back reports the current placeholder count.
    Toolbar(
        state.isUnderLimit.value,
        !state.canAddPlaceholder.value,
        { onWelbeBexEvent(StepResult.Idle) },
        { onWelbeBexEvent(StepResult.Back(state.placeholders.value.size)) }
    )
}

/**
 * Back button on the left; the weighted spacer pushes the add button to the right edge.
 */
@Composable
fun Toolbar(
    isUnderLimit: Boolean,
    isAtLimit: Boolean,
    onAddClick: () -> Unit,
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(12.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        BackIconButton(
            background = AppColors.background,
            onClick = onBackClick
        )
        Spacer(Modifier.weight(1f))
        AddFaceButton(
            onClick = onAddClick,
            enabled = isUnderLimit,
            showProLabel = isAtLimit,
            modifier = Modifier.height(40.dp)
        )
    }
}

/**
 * Warning row with an overlap icon and text, centered horizontally and vertically and kept between
 * 48 and 56 dp high.
 */
@Composable
fun WarningText(
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier
            .background(AppColors.background)
            .heightIn(min = 48.dp, max = 56.dp)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(R.drawable.ic_cannot_overlap),
            contentDescription = "faces overlap warning",
            modifier = Modifier.size(40.dp)
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = stringResource(R.string.txt_place_position),
            fontSize = 16.sp,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            color = AppColors.textColor
        )
    }
}

// True when the centers are closer than a fifth of the trash's smaller side
fun isOverTrash(trash: Rect, bounds: Rect): Boolean =
    (bounds.center - trash.center).getDistance() < trash.minDimension / 5
