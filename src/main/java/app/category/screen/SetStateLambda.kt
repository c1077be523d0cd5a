/*
 * Acts as a one-argument function that ignores the state it receives and always returns the
 * HomeState.Content given at construction.
 */
package app.category.screen

import home.presentation.HomeState
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class SetStateLambda(
    val state: HomeState.Content
) : Lambda<Any?>(1),
    Function1<HomeState, Any?> {
    override fun invoke(p1: HomeState): Any? {
        return state
    }
}
