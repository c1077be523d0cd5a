/*
 * Mixed helpers: a hash step over float bits, a JSON string lookup with a non-null check, and two
 * path sequences that close the current subpath.
 */
@file:JvmName("g_2")

package androidx.compose.animation

import androidx.compose.ui.graphics.vector.PathBuilder
import kotlin.jvm.internal.Intrinsics
import org.json.JSONObject

/**
 * Adds x1 to the raw IEEE bit pattern of x2, not to its numeric value, then multiplies by factor.
 * Int overflow wraps around.
 */
fun a(x2: Float, x1: Int, factor: Int): Int = (x2.toBits() + x1) * factor

fun b(key: String, json: JSONObject, name: String): String {
    // optString returns a default for a missing key instead of throwing, so only a null result
    // from the platform call fails the check.
    val value = json.optString(key.intern())
    Intrinsics.checkNotNullExpressionValue(value, name)
    return value
}

fun c(pathBuilder: PathBuilder, x: Float, y: Float, x2: Float) {
    pathBuilder.lineTo(x, y)
    pathBuilder.horizontalLineToRelative(x2)
    pathBuilder.close()
}

/**
 * Only the first move is relative; verticalLineTo and horizontalLineTo set absolute coordinates
 * before the close.
 */
fun d(pathBuilder: PathBuilder, repeatCount: Float, scale: Float, translateX: Float) {
    pathBuilder.horizontalLineToRelative(repeatCount)
    pathBuilder.verticalLineTo(scale)
    pathBuilder.horizontalLineTo(translateX)
    pathBuilder.close()
}
