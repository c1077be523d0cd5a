/*
 * Wraps a fixed navigation event as a no-argument function that returns that same event on every
 * call.
 */
package app.category.screen

import home.presentation.NavigationEvent

class CapturedValueLambda(private val value: NavigationEvent) : Function0<NavigationEvent> {
    override fun invoke(): NavigationEvent = value
}
