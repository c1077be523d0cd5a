/*
 * Uploads a local audio file in order: it checks connectivity, uploads the file as WAV media, then
 * registers the upload result through the gRPC media source and returns the AudioInfo that source
 * gives back.
 */
package audio.upload

import android.net.Uri
import androidx.core.net.toFile
import network.NetworkChecker
import media.upload.UploadMediaDataSource
import revive.app.feature.core.data.model.error.ReviveError
import routes.Route
import datasource.MediaGrpcDataSource
import ui.text.UiText
import video.reface.app.data.media.model.audio.AudioInfo

class AudioUploadDataSourceImpl(
    private val uploadMediaDataSource: UploadMediaDataSource,
    private val networkChecker: NetworkChecker,
    private val mediaDataSource: MediaGrpcDataSource,
) : AudioInfoSource {

    /**
     * Returns a non-null AudioInfo, narrowing the nullable result the interface allows.
     */
    override suspend fun upload(uri: Uri): AudioInfo {
        networkChecker.assertConnected()

        // toFile accepts only file-scheme URIs and throws IllegalArgumentException for others,
        // such as content URIs.
        val audio = uri.toFile()
        if (!audio.exists()) {
            throw ReviveError.GeneralError(
                UiText.DynamicString("File removed or not available for read")
            )
        }

        val uploadInfo = uploadMediaDataSource.uploadMedia(
            extension = "wav",
            contentType = "audio/wav",
            file = audio,
            route = Route.IntRoute.EmptyIntRoute
        )

        return mediaDataSource.addAudio(uploadInfo)
    }
}
