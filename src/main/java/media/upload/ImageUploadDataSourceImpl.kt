/*
 * Turns a local image file into an UploadedContent by reading its bytes, hashing them with SHA-256
 * and asking the media service for an image with that hash and size. Only when the service answers
 * NOT_FOUND is the file uploaded through UploadMediaDataSource and then registered with addImage.
 * Either way, the image info is paired with the original file.
 */
package media.upload

import app.upload.UploadedContent
import model.ImageParams
import io.grpc.StatusRuntimeException
import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import datasource.MediaGrpcDataSource
import network.NetworkChecker
import revive.app.feature.core.data.model.error.ReviveError
import routes.Route
import ui.text.UiText
import io.grpc.Status

class ImageUploadDataSourceImpl(
    private val uploadMediaDataSource: UploadMediaDataSource,
    private val networkChecker: NetworkChecker,
    private val mediaDataSource: MediaGrpcDataSource
) : ImageUploadDataSource {

    override suspend fun upload(file: File): UploadedContent {
        // A missing file fails with a GeneralError before any reading or network work.
        if (!file.exists()) {
            throw ReviveError.GeneralError(
                UiText.DynamicString("File removed or not available for read")
            )
        }
        val bytes = FileInputStream(file.absolutePath).use { it.readBytes() }
        // The digest becomes lowercase hex with two characters per byte, so the 32 digest bytes
        // give a 64-character string.
        val hash = MessageDigest.getInstance("SHA-256")
            .digest(bytes)
            .fold("") { acc, byte -> acc + "%02x".format(byte) }
        val size = bytes.size.toLong()

        // Connectivity is checked only after the file has been read and hashed, but before any
        // remote call.
        networkChecker.assertConnected()
        // Look the image up by content hash and size; upload it only when the server doesn't know it
        val imageInfo = try {
            mediaDataSource.findImage(hash, size)
        } catch (e: StatusRuntimeException) {
            // Only NOT_FOUND triggers an upload; any other status code is rethrown unchanged.
            when (e.status.code) {
                Status.Code.NOT_FOUND -> {
                    val fileId = uploadMediaDataSource.uploadMedia(
                        extension = "jpeg",
                        contentType = "image/jpeg",
                        file,
                        Route.FlagRoute.DefaultFlagRoute
                    )
                    // The size came from an Int array length, so narrowing it back with toInt
                    // keeps the same value.
                    mediaDataSource.addImage(ImageParams(fileId, hash, size.toInt()))
                }
                else -> throw e
            }
        }
        return UploadedContent(file, imageInfo)
    }
}
