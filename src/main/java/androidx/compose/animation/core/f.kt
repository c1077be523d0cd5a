/*
 * Helpers over a duration-based vectorized spec that derive play time, end velocity and whether it
 * is infinite, either from the spec's fields or by delegating to it.
 */
@file:JvmName("f")

package androidx.compose.animation.core

fun a(
    spec: VectorizedDurationBasedAnimationSpec<*>,
    initialValue: AnimationVector,
    targetValue: AnimationVector,
    initialVelocity: AnimationVector
): Long {
    val delayMillis = spec.delayMillis
    // Converts milliseconds to nanoseconds after adding the delay, so 300 ms of duration plus a
    // 100 ms delay gives 400,000,000. None of the vector arguments are read.
    return (spec.durationMillis + delayMillis) * 1_000_000L
}

fun b(spec: VectorizedDurationBasedAnimationSpec<*>, start: AnimationVector, end: AnimationVector, velocity: AnimationVector): Long {
    // Returns exactly what a returns for the same arguments.
    return a(spec, start, end, velocity)
}

fun c(spec: VectorizedDurationBasedAnimationSpec<*>, start: AnimationVector, end: AnimationVector, velocity: AnimationVector): AnimationVector {
    return (spec as VectorizedDurationBasedAnimationSpec<AnimationVector>).getEndVelocity(start, end, velocity)
}

fun d(spec: VectorizedDurationBasedAnimationSpec<*>): Boolean {
    return spec.isInfinite
}
