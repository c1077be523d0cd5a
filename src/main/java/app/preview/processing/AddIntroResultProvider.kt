/*
 * Builds the navigation effect to the animate screen once an intro has been added. It merges the
 * screen arguments, the processing result, the upload result and the applied intro parameters into
 * one NavigateToAnimate.
 */
package app.preview.processing

import lanvavel.domain.AddIntroUseCase
import app.rennorel.ScreenEffect
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult

internal class AddIntroResultProvider(
  private val animate: ImageProcessingScreenArguments.Animate,
  private val processingResult: ProcessingResult,
  private val uploadState: AddIntroUseCase.Result,
  private val intro: LanvaVelParams.AddIntro
) : () -> ScreenEffect {

  /**
   * The back stack is always popped. preconfiguredVideoId is set only when the arguments are the
   * PreconfiguredVideo kind, and is null otherwise. The original URL is the intro's existing
   * video, and the result URL is the uploaded one.
   */
  override fun invoke(): ScreenEffect = ScreenEffect.NavigateToAnimate(
    motionId = animate.motionId,
    collectionId = animate.collectionId,
    processingResultId = processingResult.id,
    searchQuery = animate.searchQuery,
    isOnboarding = animate.isOnboarding,
    shouldPopBackstack = true,
    hasWatermark = uploadState.hasWatermark,
    resultFile = uploadState.file,
    tools = animate.tools,
    originalUrl = intro.existingVideoUrl,
    resultUrl = uploadState.url,
    appliedIntroParams = intro,
    resultPlaceholder = uploadState.placeholder,
    preconfiguredVideoId = (animate as? ImageProcessingScreenArguments.Animate.PreconfiguredVideo)?.preconfiguredVideoId
  )
}
