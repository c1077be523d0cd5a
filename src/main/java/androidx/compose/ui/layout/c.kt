/*
 * Exposes LayoutModifier operations as top-level functions in a JVM class named c. The helpers a
 * to d run the intrinsic height and width measurements with the given scope as receiver, i to l
 * forward to those four, and e to h and m pass straight through to the element queries, folds and
 * chaining. No state is kept between calls.
 */
@file:JvmName("c")

package androidx.compose.ui.layout

import androidx.compose.ui.Modifier

// Static helpers for LayoutModifier: intrinsic measurements and the Modifier.Element operations.

fun LayoutModifier.a(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int {
    // Running inside with(scope) gives the measurement call its scope receiver; b, c and d follow
    // the same pattern.
    return with(scope) { maxIntrinsicHeight(measurable, width) }
}

fun LayoutModifier.b(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int {
    return with(scope) { maxIntrinsicWidth(measurable, height) }
}

fun LayoutModifier.c(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int {
    return with(scope) { minIntrinsicHeight(measurable, width) }
}

fun LayoutModifier.d(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int {
    return with(scope) { minIntrinsicWidth(measurable, height) }
}

fun LayoutModifier.e(
    predicate: (Modifier.Element) -> Boolean
): Boolean = any(predicate)

fun LayoutModifier.f(
    predicate: (Modifier.Element) -> Boolean
): Boolean = all(predicate)

fun LayoutModifier.g(
    initial: Any?,
    operation: (Any?, Modifier.Element) -> Any?
): Any? = foldIn(initial, operation)

/**
 * foldOut passes the element before the accumulator, so the lambda swaps them to keep the same
 * (accumulator, element) order as g.
 */
fun LayoutModifier.h(
    initial: Any?,
    operation: (Any?, Modifier.Element) -> Any?
): Any? = foldOut(initial) { element, acc -> operation(acc, element) }

/**
 * i to l forward to a to d in order with unchanged arguments.
 */
fun LayoutModifier.i(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int = a(scope, measurable, width)

fun LayoutModifier.j(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int = b(scope, measurable, height)

fun LayoutModifier.k(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    width: Int
): Int = c(scope, measurable, width)

fun LayoutModifier.l(
    scope: IntrinsicMeasureScope,
    measurable: IntrinsicMeasurable,
    height: Int
): Int = d(scope, measurable, height)

fun LayoutModifier.m(
    other: Modifier
): Modifier = then(other)
