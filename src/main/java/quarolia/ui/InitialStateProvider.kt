/*
 * Returns the Retry navigation event on every call.
 */
package quarolia.ui

import preview.state.PreviewNavEvent

internal object InitialStateProvider: () -> PreviewNavEvent {
    override fun invoke(): PreviewNavEvent {
        return PreviewNavEvent.Retry
    }
}
