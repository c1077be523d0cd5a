/*
 * Serves media requests over gRPC. Each method builds a protobuf request, adds auth headers to the
 * shared stub, suspends until a ContinuationStreamObserver resumes it with the response, and
 * converts the returned message to a domain model. The methods share no state besides the stub, so
 * they can be called in any order.
 */
package datasource

import auth.Authenticator
import kotlinx.coroutines.suspendCancellableCoroutine
import mapper.ImageInfoMapper
import media.v1.MediaServiceGrpc
import media.v1.Models
import media.v1.Service.AddAudioRequest
import media.v1.Service.AddAudioResponse
import media.v1.Service.AddImageRequest
import media.v1.Service.AddImageResponse
import media.v1.Service.FindImageRequest
import media.v1.Service.FindImageResponse
import model.ImageParams
import network.GrpcChannel
import app.data.rpc.ContinuationStreamObserver
import app.data.rpc.withMetadata
import video.reface.app.data.media.model.audio.AudioInfo
import video.reface.app.data.media.model.image.ImageInfo

class MediaGrpcDataSource(channel: GrpcChannel, private val authenticator: Authenticator) :
        MediaDataSource {

    private val stub = MediaServiceGrpc.newStub(channel)

    override suspend fun addAudio(audioUrl: String): AudioInfo {
        val request = AddAudioRequest.newBuilder()
                .setAudioUrl(audioUrl)
                .build()
        // getAuth() is called anew on every request rather than cached, so each call carries the
        // credentials current at that moment.
        val authorizedStub = stub.withMetadata(authenticator.getAuth().buildHeaders())
        // Bridges the callback-based gRPC call into a suspending one
        val response = suspendCancellableCoroutine<AddAudioResponse> {
            authorizedStub.addAudio(request, ContinuationStreamObserver(it))
        }
        // Copies the audio id and path straight into AudioInfo; the image methods go through
        // ImageInfoMapper instead.
        return with(response.audioInfo) {
            AudioInfo(id, audioPath)
        }
    }

    override suspend fun addImage(request: ImageParams): ImageInfo {
        val grpcRequest = AddImageRequest.newBuilder()
                .setImagePath(request.imagePath)
                .setIsSelfie(request.isSelfie)
                .setHash(request.hash)
                .setSize(request.size)
                .setPlatform(Models.Platform.PLATFORM_ANDROID)
                .build()
        val authorizedStub = stub.withMetadata(authenticator.getAuth().buildHeaders())
        val response = suspendCancellableCoroutine<AddImageResponse> {
            authorizedStub.addImage(grpcRequest, ContinuationStreamObserver(it))
        }

        return with(response.imageInfo) {
            ImageInfoMapper.map(this)
        }
    }

    override suspend fun findImage(hash: String, size: Long): ImageInfo {
        val request = FindImageRequest.newBuilder()
                .setHash(hash)
                .setSize(size.toInt())
                .build()

        val authorizedStub = stub.withMetadata(authenticator.getAuth().buildHeaders())
        val response = suspendCancellableCoroutine<FindImageResponse> {
            authorizedStub.findImage(request, ContinuationStreamObserver(it))
        }

        return with(response.imageInfo) {
            ImageInfoMapper.map(this)
        }
    }
}
