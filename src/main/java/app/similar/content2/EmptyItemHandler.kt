/*
 * Supplies a collection item callback that ignores every event it receives.
 */
package app.similar.content2

import app.ui.views.CollectionItemEvent

internal object EmptyItemHandler : (CollectionItemEvent) -> Unit {
    override fun invoke(event: CollectionItemEvent) {}
}
