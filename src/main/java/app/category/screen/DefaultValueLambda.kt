/*
 * Supplies NavigateBack as a navigation event, and the companion holds one shared instance to
 * reuse.
 */
package app.category.screen

import home.presentation.NavigationEvent

class DefaultValueLambda : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent = NavigationEvent.NavigateBack

    companion object {
        val instance = DefaultValueLambda()
    }
}
