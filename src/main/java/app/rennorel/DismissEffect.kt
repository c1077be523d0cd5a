/*
 * Returns a factory lambda that always produces the Dismiss screen effect.
 */
package app.rennorel

import app.rennorel.ScreenEffect

internal inline fun dismissEffect() : () -> ScreenEffect = {
    ScreenEffect.Dismiss
}
