/*
 * A parameterless provider that always yields the Retry preview event.
 */
package screen

import preview.PreviewEvent
import preview.PreviewEvent.Retry

object CloseActionProvider : () -> PreviewEvent {
    override fun invoke() = Retry
}
