/*
 * Helpers that either prepare inspector info behind a null check or append fixed sequences of path
 * commands to a PathBuilder. The helper that closes the path returns its node list.
 */
@file:JvmName("d")

package androidx.compose.animation

import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.graphics.vector.PathNode
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.ValueElementSequence
import kotlin.jvm.internal.Intrinsics

// Null-checks info under the given parameter name, then sets the inspector name
fun a(info: InspectorInfo, name: String, value: String): ValueElementSequence {
    // The name argument serves only as the parameter label in the NullPointerException thrown when
    // info is null.
    Intrinsics.checkNotNullParameter(info, name)
    info.name = value
    return info.properties
}

/**
 * Both moves are absolute: to y = height, then x = right. The path then closes back to the start
 * of the subpath, so the returned nodes end in a close.
 */
fun b(builder: PathBuilder, height: Float, right: Float): List<PathNode> {
    builder.verticalLineTo(height)
    builder.horizontalLineTo(right)
    builder.close()
    return builder.nodes
}

/**
 * All three moves are relative, so the final point shifts by repeatFactor + verticalOffset in x
 * and repeatDelay + offset in y.
 */
fun c(pathBuilder: PathBuilder, repeatFactor: Float, repeatDelay: Float, verticalOffset: Float, offset: Float) {
    pathBuilder.horizontalLineToRelative(repeatFactor)
    pathBuilder.verticalLineToRelative(repeatDelay)
    pathBuilder.lineToRelative(verticalOffset, offset)
}
