/*
 * Runs the animate step for the preview screen: it puts the screen into a loading state that may
 * show an ad, runs the animate use case, waits for any pending ad, then hands success to the view
 * model or shows an error dialog. The ad wait is a child job of the receiver scope that runs
 * alongside the use case call.
 */
package app.preview.processing

import app.ads.AdType
import app.feature.lanvavel.LanvaVel
import app.preview.domain.AnimateUseCase
import app.data.entity.Occasion
import app.rennorel.RennoRelState
import app.rennorel.ScreenEffect
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import app.preview2.Image
import revive.app.R
import revive.app.feature.core.data.model.error.toReviveError
import revive.app.feature.preview.presentation.ImageProcessingViewModel
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import ui.text.UiText

@Suppress("LongParameterList", "LongMethod")
internal suspend fun CoroutineScope.performAnimate(
    model: ImageProcessingViewModel,
    screenArguments: ImageProcessingScreenArguments.Animate,
    processingResult: ProcessingResult,
) {
    val shouldShowAd = model.shouldShowInterstitial()

    model.setState {
        val image = contentImage ?: Image(processingResult)
        // A state that is already Progress is not kept as the previous state, so loadingState gets
        // null for it.
        val stateToSave = if (this is RennoRelState.Progress) null else this

        model.loadingState(
            text = UiText.StringResource(R.string.processing_animating_title),
            previewImage = image,
            displayAd = shouldShowAd,
            adType = if (model.adsRemoteConfig.isRewardedEnabled()) {
                AdType.REWARDED
            } else {
                AdType.INTERSTITIAL
            },
            previousState = stateToSave,
        )
    }
    // With no ad this job finishes at once; otherwise it finishes on the first event from
    // eventFlow.
    val adDisplayed = launch {
        if (shouldShowAd) model.eventFlow.first()
    }
    // Only a Zombify tool yields HALLOWEEN; null tools or no match give null.
    val occasionType = screenArguments.tools
        ?.firstOrNull { it == LanvaVel.Zombify }
        ?.let { Occasion.HALLOWEEN }
    val params = AnimateUseCase.Params(
        motionId = screenArguments.motionId,
        collectionId = screenArguments.collectionId,
        uploadedImage = occasionType,
        processingResult = processingResult,
        isPremium = false,
    )
    val result = model.animateUseCase(params)
    // If the ad event has not arrived when the use case returns, wait for it, then pause 300 ms.
    if (!adDisplayed.isCompleted) {
        adDisplayed.join()
        delay(300L)
    }
    result
        .onSuccess { watermarked ->
            model.handleAnimateResult(
                processingResult,
                watermarked,
                screenArguments,
            )
        }
    // On failure the error is logged and shown as a dialog effect; the success branch does not
    // run.
    result.exceptionOrNull()?.let {
        timber.log.Timber.e(it, "perform animate error")

        model.setEffect {
            ScreenEffect.ShowErrorDialog(it.toReviveError())
        }
    }
}
