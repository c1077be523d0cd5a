package app.compose.util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun <T> Flow<T>.onEachWithLatest(transform: suspend (lastPrev: T?, current: T) -> Unit): Flow<T> {
    // transform receives null as the previous value for the first element. A null upstream element
    // looks the same as no previous element.
    return flow {
        var preValue: T? = null // Keep track of the value seen before the current one, per collection

        collect { value ->
            // Call the transform function with the previous and current values
            transform(preValue, value)

            // Update the preValue to the current value BEFORE emitting it
            preValue = value

            // Emit the current value downstream
            emit(value)
        }
    }
}
