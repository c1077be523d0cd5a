/*
 * A parameterless provider that always yields the Dismiss preview event.
 */
package screen

import preview.PreviewEvent
import preview.PreviewEvent.Dismiss

object PickImageActionProvider : () -> PreviewEvent {
    override fun invoke() = Dismiss
}
