/*
 * Supplies the ScreenEffect.Dismiss object whenever the lambda is invoked.
 */
package app.preview.processing

import app.rennorel.ScreenEffect

val IdleStateProvider: () -> ScreenEffect.Dismiss = {
    ScreenEffect.Dismiss
}
