/*
 * Routes an AddImageContent event to loadImage; any other event type makes the cast throw.
 */
package app.preview.processing

import app.rennorel.ScreenEvent
import revive.app.feature.preview.presentation.ImageProcessingViewModel

internal suspend fun ImageProcessingViewModel.handleEventUpload(event: ScreenEvent) =
  loadImage((event as ScreenEvent.AddImageContent).content)
