package app.home.screen

import androidx.compose.runtime.State

/**
 * Reads the current value of the alpha state
 */
class StateValueGetter(
    private val alphaState: State<Float>
) : () -> Float {
    override fun invoke(): Float {
        // Reads the state when called, so the caller gets the latest alpha rather than a captured
        // one.
        return alphaState.value
    }
}
