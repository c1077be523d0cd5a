/*
 * Declares a suspending upload of one image file returning its UploadedContent.
 */
package media.upload

import app.upload.UploadedContent
import java.io.File

interface ImageUploadDataSource {
    suspend fun upload(file: File): UploadedContent
}
