/*
 * Adds an intro video to a processed animation when the action is AddIntro. It may first wait for
 * an ad event, then loads the intro video, alone or through its collection, runs the add-intro use
 * case and logs analytics. A success goes to onIntroAdded; any failure from loading, matching or
 * the use case lands in one onFailure branch.
 */
package app.rennorel

import androidx.core.net.toUri
import lanvavel.domain.AddIntroUseCase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import logging.Logger
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.preview.presentation.ImageProcessingViewModel

internal suspend fun CoroutineScope.applyLanvaVel(
    action: LanvaVelParams,
    model: ImageProcessingViewModel,
    waitForAdDisplay: Boolean,
    currentProcessData: ProcessingResult,
    args: ImageProcessingScreenArguments.Animate,
) {
    // Any other params type returns without effect.
    if (action !is LanvaVelParams.AddIntro) {
        return
    }

    val start = System.currentTimeMillis()
    val dialogJob = launch {
        model.awaitAdDisplayed(waitForAdDisplay)
    }

    // When the ad wait is still running, waits for it and then pauses 300 ms before loading the
    // intro.
    if (!dialogJob.isCompleted) {
        dialogJob.join()
        delay(300)
    }

    val introCollectionId = action.introCollectionId
    // Without a collection id the pair's collection is null, so analytics receives no collection.
    val introResult = if (introCollectionId == null) {
        model.toolsRepository.getIntroVideo(id = action.introItemId)
            .map { introVideo -> null to introVideo }
    } else {
        model.toolsRepository.getIntroCollection(collectionId = introCollectionId)
            .mapCatching { introCollection ->
                val video = introCollection.videos.first { it.id == action.introItemId }
                introCollection to video
            }
    }

    introResult.mapCatching { (selectedCollection, introVideo) ->
        val addIntroResult = model.addIntroUseCase.invoke(
            AddIntroUseCase.Params(
                processingResult = currentProcessData,
                introVideoUrl = introVideo.url.toUri(),
                existingVideoUrl = action.existingVideoUrl,
            ),
        ).getOrThrow()
        model.analytics.logAddIntroSuccess(
            introVideo = introVideo,
            collection = selectedCollection,
        )
        addIntroResult
    }.onFailure { throwable ->
        Logger.e(throwable, "Could not add intro")
        model.handleImageProcessingError(
            error = throwable,
            startTime = start,
            attempt = currentProcessData.fantomasesUsed,
        )
    }.onSuccess { processingResult ->
        model.onIntroAdded(
            arguments = args,
            result = currentProcessData,
            output = processingResult,
            params = action,
        )
    }
}
