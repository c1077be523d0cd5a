/*
 * Builds swap requests from domain mappings, sends them through the swap data source and turns
 * each reply into a result path or a thrown ReviveError. For animate and quarolia, a delayed reply
 * moves control into loadResult, which waits, asks getSwapResult for the status, and retries on
 * RetryException. getSwapResult reports "not ready yet" as a RetryException carrying the next wait
 * in seconds. Both the retry count and a 60-second wait budget bound the polling. welbebex sends a
 * plain params object and skips polling.
 */
package animate.datasource

import app.data.entity.Occasion
import app.galberio.FaceAudioTrack
import app.galberio.ReenactmentRequest
import app.galberio.VideoSwapRequest
import app.galberio.WatermarkConfig
import app.welbebex.swap.Mask
import app.welbebex.swap.WelbebexParams
import app.welbebex.swap.SwapError
import app.welbebex.swap.SwapResponse
import app.welbebex.swap.SwapResult
import app.swap.grpc.SwapDataSource
import app.swap.grpc.SwapGrpcDataSource
import face.Welbebex
import face.WelbebexResult
import face.Reenactment
import kotlinx.coroutines.delay
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import logging.Logger
import revive.app.feature.core.data.model.error.ReviveError

class AnimateDataSourceImpl(
    swapDataSource: SwapGrpcDataSource
) : AnimateDataSource {

    /**
     * The constructor takes the gRPC implementation but stores it under the SwapDataSource type,
     * and all swap, getStatus and welbebex calls go through this field.
     */
    private val swapDataSource: SwapDataSource = swapDataSource

    override suspend fun animate(
        imageId: String,
        motionId: String?,
        occasion: Occasion?,
        mappings: List<Reenactment>,
        hasWatermark: Boolean
    ): String {
        // Only HALLOWEEN changes the request; a null or any other occasion leaves the effect
        // unset.
        val isHalloween = occasion == Occasion.HALLOWEEN

        // Each mapping pairs a face in the image (faceId) with the face it is matched to
        // (actorId).
        val mappingsGrpc: List<ReenactmentRequest> = mappings.map { mapping ->
            ReenactmentRequest.newBuilder().apply {
                setImageFaceId(mapping.faceId)
                setUserFaceId(mapping.actorId)
            }.build()
        }

        val request = VideoSwapRequest.newBuilder().apply {
            setImageId(imageId)
            setMotionId(motionId)
            setWatermark(WatermarkConfig.newBuilder()
                .setIsExist(hasWatermark)
                .build())
            addAllMotionMapping(mappingsGrpc)
            if (isHalloween) {
                setEffectToHalloween()
            }
        }.build()

        val response: SwapResponse = swapDataSource.swap(request)
        // A success returns its path at once, a delay starts polling with 20 tries under the
        // reply's id, and an error becomes a thrown ReviveError.
        return when (val result = response.result) {
            is SwapResult.SuccessResult -> result.path
            is SwapResult.DelayResult -> loadResult(response.id, result.delay, 20).path
            is SwapResult.ErrorResult -> throw result.error.toReviveError()
        }
    }

    /**
     * Turns one status check into a success or an exception, so loadResult can tell "wait and
     * retry" apart from a real failure.
     */
    private suspend fun getSwapResult(swapId: String): SwapResult.SuccessResult {
        return when (val result = swapDataSource.getStatus(swapId)) {
            is SwapResult.SuccessResult -> result
            is SwapResult.DelayResult -> throw RetryException(result.delay)
            is SwapResult.ErrorResult -> throw result.error.toReviveError()
        }
    }

    // Polls for the result, waiting between attempts until the tries or the 60 second budget run out.
    private tailrec suspend fun loadResult(
        swapId: String,
        delayToWait: Long,
        tryCount: Int,
        remainingDelay: Long = 60 - delayToWait
    ): SwapResult.SuccessResult = if (tryCount > 1) {
        // This wait comes before the status check. The initial delay was already taken out of
        // remainingDelay by the default argument.
        delay(delayToWait.toDuration(DurationUnit.SECONDS))
        try {
            getSwapResult(swapId)
        } catch (e: RetryException) {
            Logger.log("Retrying to get swap result.")
            // The next wait is taken from the budget before it happens. For example, an initial
            // delay of 10 leaves 50, and retries of 20 leave 30, then 10, then -10. At -10 the
            // call throws a timeout instead of waiting again.
            val newRemainingDelay = remainingDelay - e.retryAfter
            if (newRemainingDelay > 0) {
                loadResult(swapId, e.retryAfter, tryCount - 1, newRemainingDelay)
            } else {
                // The RetryException becomes the cause of the timeout error.
                throw ReviveError.TimeOutError(e)
            }
        }
    } else {
        // Once tryCount reaches 1, the status is fetched once more without waiting first.
        getSwapResult(swapId)
    }

    override suspend fun welbebex(
        imageId: String,
        motionId: String,
        mappings: List<Welbebex>,
        hasWatermark: Boolean
    ): WelbebexResult {
        // Only actorId and the two eye points are sent. The eye coordinates are converted to Float
        // for the Mask.
        val mappingsPparams: List<WelbebexParams.Mapping> = mappings.map { mapping ->
            WelbebexParams.Mapping(
                motionFaceId = mapping.actorId,
                mask = Mask(
                    leftEye = Mask.Eye(
                        x = mapping.facePoints.leftEye.x.toFloat(),
                        y = mapping.facePoints.leftEye.y.toFloat()
                    ),
                    rightEye = Mask.Eye(
                        x = mapping.facePoints.rightEye.x.toFloat(),
                        y = mapping.facePoints.rightEye.y.toFloat()
                    )
                )
            )
        }

        val params = WelbebexParams(imageId, motionId, hasWatermark, mappingsPparams)
        val response = swapDataSource.welbebex(params)
        // Unlike animate and quarolia, the welbebex result is returned directly without polling.
        return WelbebexResult(response.resultUrl)
    }

    override suspend fun quarolia(
        imageId: String,
        reenactments: List<Reenactment>,
        hasWatermark: Boolean
    ): String {
        val mappingsGrpc: List<FaceAudioTrack> = reenactments.map { reenactment ->
            FaceAudioTrack.newBuilder().apply {
                setImageFaceId(reenactment.faceId)
                // actorId serves here as the audio track id for the face.
                setAudioTrackId(reenactment.actorId)
            }.build()
        }

        val request = VideoSwapRequest.newBuilder().apply {
            setImageId(imageId)
            setWatermark(WatermarkConfig.newBuilder()
                .setIsExist(hasWatermark)
                .build())
            addAllAudioMapping(ArrayList(mappingsGrpc))
        }.build()

        val response: SwapResponse = swapDataSource.swap(request)
        return when (val result = response.result) {
            is SwapResult.SuccessResult -> result.path
            is SwapResult.DelayResult -> loadResult(response.id, result.delay, 20).path
            is SwapResult.ErrorResult -> throw result.error.toReviveError()
        }
    }

    /**
     * Carries the seconds to wait before the next status check. It is private and is only created
     * and caught within this class.
     */
    private class RetryException(val retryAfter: Long) : Throwable()

    private fun SwapError.toReviveError(): ReviveError =
        when (this) {
            SwapError.SWAP_ERROR_UNSPECIFIED -> ReviveError.GeneralError()
            SwapError.SWAP_ERROR_NSFW -> ReviveError.NotSafeForWorkContentDetected()
            /**
             * The blocked-account error is built with null as its argument.
             */
            SwapError.SWAP_ERROR_ACCOUNT_BLOCKED -> ReviveError.AccountBlockedError(null)
        }
}
