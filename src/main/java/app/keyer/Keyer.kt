/*
 * Turns a value plus options into a string key; implementations may return null.
 */
package app.keyer

import state.IntroBottomBarState

interface Keyer<T> {
    fun key(data: T, options: IntroBottomBarState): String?
}
