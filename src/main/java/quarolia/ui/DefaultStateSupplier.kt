/*
 * A supplier that always produces the Close navigation event.
 */
package quarolia.ui

import preview.state.PreviewNavEvent

val DefaultStateSupplier: () -> PreviewNavEvent =
    { PreviewNavEvent.Close }
