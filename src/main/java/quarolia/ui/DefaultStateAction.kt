/*
 * Provides a navigation event factory that always returns PreviewNavEvent.Retry.
 */
package quarolia.ui

import preview.state.PreviewNavEvent

object DefaultStateAction : () -> PreviewNavEvent {
    override fun invoke(): PreviewNavEvent = PreviewNavEvent.Retry
}
