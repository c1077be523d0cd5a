/*
 * A supplier whose every call yields the Dismiss navigation event.
 */
package quarolia.ui

import preview.state.PreviewNavEvent

val IdleStateSupplier: () -> PreviewNavEvent = { PreviewNavEvent.Dismiss }
