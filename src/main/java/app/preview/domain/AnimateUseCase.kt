/*
 * Turns a user's face selection on a processed image into an animation request and runs it.
 * execute first resolves the motion through getMotion. It then maps each selected face to an actor
 * of that motion: network-detected faces by face id, and manually placed faces by normalized eye
 * and mouth points from facePoints. It builds one watermarked job from those mappings and hands it
 * to the animate repository. Analytics are logged before the request and again on its success or
 * failure, and a success also saves the motion as recently viewed and increments the usage
 * counter.
 */
package app.preview.domain

import android.util.Size
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Rect
import app.animate.AnimateRepositoryImpl
import app.animation.AnimationUsageCounter
import app.billing.AppBilling
import app.collection.MotionCollectionSource
import app.compose.util.RotationGeometry
import app.coroutines.AppDispatchers
import app.data.entity.Occasion
import app.preview.analytics.ImageProcessingAnalytics
import animate.NetworkMode
import face.FacePoints
import face.Welbebex
import face.Reenactment
import feed.motion.repository.FeedCollectionRepository
import logging.Logger
import revive.app.feature.animate.presentation.model.ActorOrder
import revive.app.feature.animate.presentation.model.FaceUiModel
import revive.app.feature.animate.presentation.model.Point
import revive.app.feature.core.data.model.error.ReviveError
import revive.app.feature.home.domain.model.Actor
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import usecase.OneShotUseCase
import watermark.Result
import watermark.Watermarked

/**
 * Runs as a one-shot use case on the given dispatchers; each execute call works only from its
 * Params and the injected collaborators.
 */
class AnimateUseCase(
    private val analytics: ImageProcessingAnalytics,
    private val collectionRepository: FeedCollectionRepository,
    private val billingClient: AppBilling,
    private val animateRepository: AnimateRepositoryImpl,
    private val recentlyViewedMotionRepository: MotionCollectionSource,
    private val userPrefs: AnimationUsageCounter,
    appDispatchers: AppDispatchers,
) : OneShotUseCase<AnimateUseCase.Params, Result>(appDispatchers) {

    /**
     * motionId and collectionId locate the motion, processingResult carries the detected faces and
     * image size, uploadedImage is passed as the analytics occasion and as a reenactment job's
     * effect, and isPremium can remove the watermark even without a subscription.
     */
    class Params(
        val motionId: Long,
        val collectionId: Long,
        val uploadedImage: Occasion?,
        val processingResult: ProcessingResult,
        val isPremium: Boolean,
    )

    private suspend fun getMotion(params: Params): FeedCollectionItem.Motion {
        // Falls back to a search by id when the motion is not found in the collection
        return collectionRepository.loadMotionInCollection(
            motionId = params.motionId,
            collectionId = params.collectionId
        )
            .getOrNull()
            ?: collectionRepository.searchMotions(
                query = null, categoryId = params.motionId
            ).onFailure {
                // A failed search is logged and rethrown, so execute ends with that error;
                // saveMotionIfMissing runs only for a motion found by the search, because the
                // right side of the elvis is the whole chain.
                Logger.e(it, "can't fetch motion with id: ${params.motionId}")
                throw it
            }.getOrThrow()
                .also { collectionRepository.saveMotionIfMissing(it) }
    }

    override suspend fun execute(params: Params): Result {
        // If the motion cannot be resolved the call fails here, before any analytics are logged.
        val motion = getMotion(params)

        // Only faces with a Selected actor order take part, so with 3 detected faces and 2
        // selected, analytics log facesFound 3 and facesUsed 2.
        val selectedFaces =
            params.processingResult.faces.filter { it.actorOrder is ActorOrder.Selected }

        val selectedFacesCount = selectedFaces.size

        analytics.logAnimateClick(
            facesFound = params.processingResult.faces.size,
            facesUsed = selectedFacesCount,
            fantomasesUsed = params.processingResult.fantomasesUsed,
        )

        // These dimensions are later the divisors that normalize manual face points into fractions
        // of the image.
        val originalImageSize = Size(
            params.processingResult.width,
            params.processingResult.height,
        )

        val motionModel = motion

        // A face whose actor cannot be resolved, or whose points cannot be computed, is dropped by
        // mapNotNull instead of failing the call.
        val faceMappings = selectedFaces.mapNotNull { face ->
            when (face.source) {
                // Network faces need only the chosen actor id and the face id.
                NetworkMode.Network -> selectActor(motionModel.actors, face.actorOrder)?.id?.let {
                    Reenactment(
                        actorId = it,
                        faceId = face.id
                    )
                }

                // Manual faces instead carry three points derived from the face box, and they are
                // skipped when facePoints returns null.
                NetworkMode.Manual -> {
                    val actor =
                        selectActor(motionModel.actors, face.actorOrder)
                    actor?.id?.let {
                        facePoints(face, originalImageSize)?.let { points ->
                            Welbebex(
                                actorId = it,
                                facePoints = points
                            )
                        }
                    }
                }
            }
        }

        // Reached when no face was selected or none could be mapped, for example when the motion
        // has no actors.
        if (faceMappings.isEmpty()) {
            throw ReviveError.GeneralError(
                cause = IllegalArgumentException(
                    "Could not fetch motion actors for motion ${motionModel.motionItemId}::${motionModel.motionCollectionId}"
                )
            )
        }

        val hasActiveSubscription = billingClient.hasActiveSubscription()
        // The watermark is removed when either the caller marks the request premium or billing
        // reports an active subscription.
        val isPremium = params.isPremium || hasActiveSubscription

        // The job kind depends on the selected faces; mappings of the other kind are dropped by
        // the type filter.
        val reenactmentJob = selectedFaces.any { it.source == NetworkMode.Manual }.let {
            // A single manual face among the selected ones is enough to make the whole job a
            // Welbebex job.
            if (it) {
                Watermarked.Welbebex(
                    imageId = params.processingResult.id,
                    motionId = motionModel.videoId,
                    mappings = faceMappings.filterIsInstance<Welbebex>(),
                    hasWatermark = !isPremium,
                )
            } else {
                Watermarked.Reenactment(
                    imageId = params.processingResult.id,
                    motionId = motionModel.videoId,
                    effect = params.uploadedImage,
                    mappings = faceMappings.filterIsInstance<Reenactment>(),
                    hasWatermark = !isPremium,
                )
            }
        }
        // Passed as startTime to both the success and the error analytics, so it marks the moment
        // just before the animate request.
        val animationStart = System.currentTimeMillis()
        // onSuccess and onFailure only run side effects; getOrThrow then returns the animation
        // Result or rethrows the failure.
        return animateRepository.animate(reenactmentJob).onSuccess {
            recentlyViewedMotionRepository.saveMotion(motion)

            analytics.logAnimateSuccess(
                occasion = params.uploadedImage,
                facesFound = params.processingResult.faces.size,
                facesUsed = selectedFacesCount,
                fantomasesUsed = params.processingResult.fantomasesUsed,
                startTime = animationStart,
            )

            userPrefs.incrementAnimateCount()
        }.onFailure { throwable ->
            val error = if (throwable is ReviveError) {
                // Non-ReviveError failures are wrapped only for the analytics event; getOrThrow
                // still rethrows the original throwable unchanged.
                throwable
            } else {
                ReviveError.GeneralError(cause = throwable)
            }

            analytics.logAnimateError(
                occasion = params.uploadedImage,
                error = error,
                facesFound = params.processingResult.faces.size,
                facesUsed = selectedFacesCount,
                fantomasesUsed = params.processingResult.fantomasesUsed,
                startTime = animationStart,
            )
        }.getOrThrow()
    }

    /**
     * The index is clamped to the last actor, so with 3 actors an index of 5 becomes 2 and yields
     * the third actor; an empty list gives index -1, for which getOrNull returns null.
     */
    private fun selectActor(actors: List<Actor>, actorOrder: ActorOrder): Actor? {
        return when (actorOrder) {
            is ActorOrder.Selected -> actors.getOrNull(
                actorOrder.index.coerceAtMost(actors.size - 1)
            )

            ActorOrder.None -> actors.firstOrNull()
        }
    }

    private fun facePoints(
        it: FaceUiModel,
        originalImageSize: Size,
    ): FacePoints? {
        // A zero dimension would make the normalizing division below give infinite or NaN
        // coordinates, so the face is skipped instead.
        if (originalImageSize.width == 0 || originalImageSize.height == 0) {
            return null
        }

        // Builds a float Rect from the integer corners of the face's absolute bounding box.
        val absoluteBoundingBox = it.absoluteBBox.let { boundingBox ->
            Rect(
                left = boundingBox.topLeft.x.toFloat(),
                top = boundingBox.topLeft.y.toFloat(),
                right = boundingBox.bottomRight.x.toFloat(),
                bottom = boundingBox.bottomRight.y.toFloat(),
            )
        }

        // Eye and mouth positions inside the face box, later rotated with the face
        val leftEye = Offset(
            x = absoluteBoundingBox.width * (87f - 40f) / (224f - 40f),
            y = absoluteBoundingBox.height * (120f - 60f) / 212f
        ) + absoluteBoundingBox.topLeft

        // With a 184 x 212 box at the origin, this gives the left eye at (47, 60), the right eye
        // at (125, 60) and the mouth midway between them at (86, 150).
        val rigth = Offset(
            x = absoluteBoundingBox.width * (165f - 40f) / (224f - 40f),
            y = absoluteBoundingBox.height * (120f - 60f) / 212f
        ) + absoluteBoundingBox.topLeft

        // The mouth's x is the midpoint of the two eye reference columns, and its y sits lower in
        // the box than the eyes.
        val mouth = Offset(
            x = absoluteBoundingBox.width * ((87f + 165f) / 2 - 40f) / (224f - 40f),
            y = absoluteBoundingBox.height * (270f - 120f) / 212f
        ) + absoluteBoundingBox.topLeft

        // Each point is rotated about the box centre by the negated face rotation and then divided
        // by the image size, so a point at (500, 400) in a 1000 x 800 image becomes (0.5, 0.5).
        return FacePoints(
            leftEye = Point(
                x = RotationGeometry.rotatePoint(leftEye, absoluteBoundingBox.center, -it.rotation)
                    .x / originalImageSize.width,
                y = RotationGeometry.rotatePoint(leftEye, absoluteBoundingBox.center, -it.rotation)
                    .y / originalImageSize.height,
            ), rightEye = Point(
                x = RotationGeometry.rotatePoint(rigth, absoluteBoundingBox.center, -it.rotation)
                    .x / originalImageSize.width,
                y = RotationGeometry.rotatePoint(rigth, absoluteBoundingBox.center, -it.rotation)
                    .y / originalImageSize.height,
            ), mouth = Point(
                x = RotationGeometry.rotatePoint(mouth, absoluteBoundingBox.center, -it.rotation)
                    .x / originalImageSize.width,
                y = RotationGeometry.rotatePoint(mouth, absoluteBoundingBox.center, -it.rotation)
                    .y / originalImageSize.height,
            )
        )
    }

}
