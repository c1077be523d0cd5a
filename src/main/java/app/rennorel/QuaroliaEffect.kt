/*
 * Returns a lambda yielding a navigation effect to Quarolia carrying the given result.
 */
package app.rennorel

import app.rennorel.ScreenEffect
import revive.app.feature.preview.presentation.model.ProcessingResult

internal inline fun quaroliaEffect(
    result: ProcessingResult
) : () -> ScreenEffect = {
    ScreenEffect.NavigateToQuarolia(processingResult = result)
}
