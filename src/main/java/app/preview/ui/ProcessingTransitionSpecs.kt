package app.preview.ui

import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.spring
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.VisibilityThreshold

/** Spec of the image padding animation between scanning and face selection. */
internal fun heightSpec(): FiniteAnimationSpec<Dp> = spring(visibilityThreshold = Dp.VisibilityThreshold)

/** Spec of the image corner radius animation between scanning and face selection. */
internal fun cornerSpec(): FiniteAnimationSpec<Dp> = spring(visibilityThreshold = Dp.VisibilityThreshold)

/** Spec of the image height animation between scanning and face selection. */
internal fun fractionSpec(): FiniteAnimationSpec<Dp> = spring(visibilityThreshold = Dp.VisibilityThreshold)
