/*
 * Uploads a file in two steps. First, an asynchronous gRPC call asks the media service for a
 * signed upload URL, with an audio or image intent chosen from the route type and extension. Then
 * an HTTP PUT sends the file body to that URL with the returned headers. The gRPC callback is
 * bridged into the coroutine through a cancellable continuation. The returned string is the signed
 * URL with its query removed.
 */
package media.upload

import http.CoroutinesHttp
import io.grpc.stub.StreamObserver
import java.io.File
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import media.v1.MediaServiceGrpc
import media.v1.Models
import media.v1.Service
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.Request
import okhttp3.RequestBody.Companion.asRequestBody
import routes.Route
import io.grpc.ManagedChannel

class UploadMediaDataSourceImpl(
    channel: ManagedChannel,
    private val httpClient: CoroutinesHttp,
) : UploadMediaDataSource {

    /**
     * The asynchronous stub is built once from the given channel, and every call reports back
     * through a StreamObserver.
     */
    private val mediaStub: MediaServiceGrpc.MediaServiceStub =
        MediaServiceGrpc.newStub(channel)

    override suspend fun uploadMedia(
        extension: String,
        contentType: String,
        file: File,
        route: Route
    ): String {
        val getUrlResponse = getSignedUrl(extension, route)
        timber.log.Timber.i("got signed url for $extension")
        val medimaRequest = Request.Builder()
            .url(getUrlResponse.url)
            .put(file.asRequestBody(contentType.toMediaTypeOrNull()))

        // A header can carry several values: each non-empty value is added as its own header line
        // under the same key, and empty values are dropped.
        getUrlResponse.headersList.forEach { header ->
            header // map of headers in format where each entry contains header key with list of values
                .valuesList
                .filter {
                    it.isNotEmpty()
                }
                .forEach { value ->
                    medimaRequest.addHeader(header.key, value)
                }
        }

        httpClient.execute(request = medimaRequest.build())
        timber.log.Timber.i("uploaded $extension")
        // Everything from the first question mark on is cut off, so a/b.jpg?sig=x becomes a/b.jpg.
        return getUrlResponse.url.replace("\\?.*".toRegex(), "")
    }

    private suspend fun getSignedUrl(extension: String, route: Route): Service.GetUploadURLResponse {
        val signedRequest = Service.GetUploadURLRequest.newBuilder()
            .setPlatform(Models.Platform.PLATFORM_ANDROID)
        // Extensions are matched after lowercasing, so JPG selects jpg, and unknown ones map to
        // UNSPECIFIED. A route that is neither IntRoute nor FlagRoute sets no intent at all.
        if (route is Route.IntRoute) {
            val ext = when (extension.lowercase()) {
                "mp3" -> Models.AudioExtension.AUDIO_EXTENSION_MP3
                "aac" -> Models.AudioExtension.AUDIO_EXTENSION_AAC
                "wav" -> Models.AudioExtension.AUDIO_EXTENSION_WAV
                "m4a" -> Models.AudioExtension.AUDIO_EXTENSION_M4A
                "ogg" -> Models.AudioExtension.AUDIO_EXTENSION_OGG
                else -> Models.AudioExtension.AUDIO_EXTENSION_UNSPECIFIED
            }

            signedRequest.setAudioIntent(
                Service.GetUploadURLRequest.AudioIntent.newBuilder()
                    .setExtension(ext)
                    .build()
            )
        } else if (route is Route.FlagRoute) {
            val ext = when (extension.lowercase()) {
                "jpg" -> Models.ImageExtension.IMAGE_EXTENSION_JPG
                "png" -> Models.ImageExtension.IMAGE_EXTENSION_PNG
                "jpeg" -> Models.ImageExtension.IMAGE_EXTENSION_JPEG
                "webp" -> Models.ImageExtension.IMAGE_EXTENSION_WEBP
                else -> Models.ImageExtension.IMAGE_EXTENSION_UNSPECIFIED
            }

            signedRequest.setImageIntent(
                Service.GetUploadURLRequest.ImageIntent.newBuilder()
                    .setExtension(ext)
                    .build()
            )
        }

        signedRequest.setWithSignedHeaders(true)

        // The coroutine suspends until UploadUrlCallback resumes it with the first response or
        // with the error.
        return suspendCancellableCoroutine { continuation ->
            mediaStub.getUploadURL(
                signedRequest.build(),
                UploadUrlCallback(continuation)
            )
        }
    }

    private class UploadUrlCallback(
        private val continuation: CancellableContinuation<Service.GetUploadURLResponse>
    ) : StreamObserver<Service.GetUploadURLResponse> {

        override fun onNext(value: Service.GetUploadURLResponse) {
            // The isActive guard stops a cancelled or already resumed continuation from being
            // resumed again, so any later responses are ignored.
            if (continuation.isActive) {
                continuation.resumeWith(Result.success(value))
            }
        }

        override fun onError(t: Throwable) {
            if (continuation.isActive) {
                continuation.resumeWith(Result.failure(t))
            }
        }

        /**
         * Completion needs no action, since the result was already delivered in onNext or onError.
         */
        override fun onCompleted() = Unit
    }
}
