/*
 * Builds the effect that opens the subscription screen for a pro motion once an animation result
 * exists. The source names the motion and its collection. The payload carries the processing
 * result and the result video as a file and as a URI, plus the URI's string form for the
 * background and the watermark flag.
 */
package app.preview.processing

import app.rennorel.ScreenEffect
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import watermark.Result

internal class ProMotionSubscriptionResultProvider(
  private val animateResult: Result,
  private val arguments: ImageProcessingScreenArguments.Animate,
  private val processingResult: ProcessingResult
) : () -> ScreenEffect {

  override fun invoke(): ScreenEffect = ScreenEffect.NavigateSubscription(
    source = SubscriptionSource.ProMotionWithResult(
      id = arguments.motionId,
      categoryId = arguments.collectionId
    ),
    payload = SubscriptionScreenPayload.ProMotionWithResult(
      backgroundUrl = animateResult.url.toString(),
      processingResult = processingResult,
      videoFile = animateResult.file,
      videoUri = animateResult.url,
      hasWatermark = animateResult.hasWatermark
    )
  )
}
