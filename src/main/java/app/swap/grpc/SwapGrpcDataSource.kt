/*
 * Talks to the video service over gRPC to start a swap job, poll a job's status and request a
 * manual reenactment. Every method first attaches freshly built auth headers to the shared stub.
 * It then wraps an asynchronous unary call in a cancellable coroutine, so callers simply suspend
 * until the reply arrives. Replies that carry a job state become a SwapResult by checking ready,
 * processing and failed in that order, and proto error codes are mapped through toLocalModel.
 */
package app.swap.grpc

import app.data.rpc.ContinuationStreamObserver
import app.data.rpc.MediaFormat
import app.data.rpc.withMetadata
import app.welbebex.swap.WelbebexParams
import app.welbebex.swap.WelbebexResponse
import app.welbebex.swap.SwapError
import app.welbebex.swap.SwapResponse
import app.welbebex.swap.SwapResult
import auth.Authenticator
import common.v1.Models
import io.grpc.stub.ClientCalls
import kotlinx.coroutines.suspendCancellableCoroutine
import app.galberio.FaceIdRequest
import app.galberio.MappingRequest
import app.galberio.ImageUrl as ReenactmentResponse
import app.galberio.SwapError as SwapErrorCode
import app.galberio.SwapJobStatus as SwapImageResponse
import app.galberio.FaceStatus as SwapImageStatusResponse
import app.galberio.VideoServiceGrpc
import app.galberio.VideoSwapRequest
import app.galberio.WatermarkConfig
import io.grpc.ManagedChannel

class SwapGrpcDataSource(
  channel: ManagedChannel,
  private val authenticator: Authenticator,
) : SwapDataSource {
  /**
   * Built once from the channel. Each call derives an authenticated copy with withMetadata and
   * leaves this stub unchanged.
   */
  private val stubV2: VideoServiceGrpc.Stub = VideoServiceGrpc.newStub(channel)
  override suspend fun getStatus(id: String): SwapResult {
    // Headers are rebuilt on every call, so the current auth state is read again for each request.
    val authStub = stubV2.withMetadata(authenticator.getAuth().buildHeaders())
    val request = FaceIdRequest.newBuilder().setId(id).build()

    // Suspends until the observer holding this continuation resumes it with the reply or an error.
    // The call is created on the authenticated stub's channel with that stub's call options.
    val response = suspendCancellableCoroutine<SwapImageStatusResponse> { continuation ->
      ClientCalls.asyncUnaryCall(
        authStub.channel.newCall(VideoServiceGrpc.getGetSwapImageStatusMethod(), authStub.callOptions),
        request,
        ContinuationStreamObserver(continuation),
      )
    }

    // Exactly one branch is taken, checked in order. A reply with none of ready, processing or
    // failed set throws IllegalStateException. Unlike swap, the wait time is passed on unchanged,
    // so a server wait of 0 gives a 0-second delay.
    return when {
      response.hasReady() -> SwapResult.SuccessResult(path = response.ready.path, format = MediaFormat.MP4)
      response.hasProcessing() -> SwapResult.DelayResult(delay = response.processing.waitTime.seconds)
      response.hasFailed() -> SwapResult.ErrorResult(error = response.failed.error.toLocalModel())
      else -> error("Unknown Swap.SwapImageResponse type")
    }
  }

  override suspend fun welbebex(input: WelbebexParams): WelbebexResponse {
    val authStub = stubV2.withMetadata(authenticator.getAuth().buildHeaders())
    // Builds one MotionFaceMapping per entry of input.mappings, each holding the motion face id
    // and the x and y of its mask's left and right eye. The watermark flag is wrapped in a
    // WatermarkConfig.
    val request = MappingRequest.newBuilder()
      .setImageId(input.imageId)
      .setMotionId(input.motionId)
      .setWatermark(
        WatermarkConfig.newBuilder()
          .setIsExist(input.hasWatermark),
      )
      .addAllMappings(
        input.mappings.map {
          val mask = it.mask
          MappingRequest.MotionFaceMapping.newBuilder()
            .setMotionFaceId(it.motionFaceId)
            .setMask(
              MappingRequest.MotionFaceMapping.EyeMask.newBuilder()
                .setLeftEye(
                  Models.Point.newBuilder()
                    .setX(mask.leftEye.x)
                    .setY(mask.leftEye.y),
                )
                .setRightEye(
                  Models.Point.newBuilder()
                    .setX(mask.rightEye.x)
                    .setY(mask.rightEye.y),
                ),
            )
            .build()
        },
      )
      .build()

    val response = suspendCancellableCoroutine<ReenactmentResponse> { continuation ->
      ClientCalls.asyncUnaryCall(
        authStub.channel.newCall(VideoServiceGrpc.getMakeManualReenactmentMethod(), authStub.callOptions),
        request,
        ContinuationStreamObserver(continuation),
      )
    }

    // Only the url field of the reply is read.
    return WelbebexResponse(resultUrl = response.url)
  }

  /**
   * The prebuilt request is sent as is, and the reply's job id is returned together with the
   * result mapped from that same reply.
   */
  override suspend fun swap(input: VideoSwapRequest): SwapResponse {
    val authStub = stubV2.withMetadata(authenticator.getAuth().buildHeaders())

    val response = suspendCancellableCoroutine<SwapImageResponse> { continuation ->
      ClientCalls.asyncUnaryCall(
        authStub.channel.newCall(VideoServiceGrpc.getSwapImageMethod(), authStub.callOptions),
        input,
        ContinuationStreamObserver(continuation),
      )
    }

    val result = when {
      response.hasReady() -> SwapResult.SuccessResult(path = response.ready.path, format = MediaFormat.MP4)
      // The wait is raised to at least one second: a server wait of 0 or less becomes 1, while a
      // wait of 5 stays 5.
      response.hasProcessing() -> SwapResult.DelayResult(
        delay = response.processing.waitTime.seconds.coerceAtLeast(1L),
      )
      response.hasFailed() -> SwapResult.ErrorResult(
        error = response.failed.error.toLocalModel(),
      )
      else -> error("Unknown @Swap.SwapImageResponse type")
    }

    return SwapResponse(id = response.id, result = result)
  }
}

// Maps the proto error code by its position in the enum.
private fun SwapErrorCode.toLocalModel(): SwapError = when (ordinal) {
  // Position 1 maps to NSFW and position 2 to account blocked. Any other position, such as 0,
  // falls back to unspecified.
  1 -> SwapError.SWAP_ERROR_NSFW
  2 -> SwapError.SWAP_ERROR_ACCOUNT_BLOCKED
  else -> SwapError.SWAP_ERROR_UNSPECIFIED
}
