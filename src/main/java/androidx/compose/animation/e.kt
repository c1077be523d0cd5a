/*
 * Path helpers that append short, fixed command sequences to a PathBuilder, plus one that opens a
 * replaceable composition group and reports whether tracing is active.
 */
@file:JvmName("e")

package androidx.compose.animation

import androidx.compose.animation.core.Transition
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.ui.graphics.vector.PathBuilder
import kotlin.jvm.internal.Intrinsics

/**
 * Every move is relative. Starting at (0,0) with 2, 3 and 4, the path ends at (6,3).
 */
fun a(builder: PathBuilder, left: Float, bottom: Float, right: Float) {
    builder.horizontalLineToRelative(left)
    builder.verticalLineToRelative(bottom)
    builder.horizontalLineToRelative(right)
}

/**
 * After the relative shift in x, lineTo goes to the absolute point (center, left) and
 * horizontalLineTo sets the absolute x to bottom, so the first shift only shapes the first
 * segment.
 */
fun b(builder: PathBuilder, x: Float, center: Float, left: Float, bottom: Float) {
    builder.horizontalLineToRelative(x)
    builder.lineTo(center, left)
    builder.horizontalLineTo(bottom)
}

// Null-checks the segment, opens a replaceable group and reports whether tracing is active
fun c(segment: Transition.Segment<*>, name: String, composer: Composer, key: Int): Boolean {
    Intrinsics.checkNotNullParameter(segment, name)
    // The caller must end this group, because the function returns with it still open.
    composer.startReplaceableGroup(key)
    return isTraceInProgress()
}
