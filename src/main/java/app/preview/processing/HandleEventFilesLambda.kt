/*
 * Routes a CombineImageContent event to combineImages; any other event type makes the cast throw.
 */
package app.preview.processing

import app.rennorel.ScreenEvent
import revive.app.feature.preview.presentation.ImageProcessingViewModel

internal suspend fun ImageProcessingViewModel.handleEventFiles(event: ScreenEvent) =
  combineImages((event as ScreenEvent.CombineImageContent).content)
