/*
 * Returns the Upgrade navigation event on every call.
 */
package quarolia.ui

import preview.state.PreviewNavEvent

internal object DefaultStateProvider : () -> PreviewNavEvent {
    override fun invoke(): PreviewNavEvent {
        return PreviewNavEvent.Upgrade
    }
}
