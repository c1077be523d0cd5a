/*
 * Declares a suspending upload of a file for a route, returning a String.
 */
package media.upload

import java.io.File
import routes.Route

interface UploadMediaDataSource {
    suspend fun uploadMedia(
        extension: String,
        contentType: String,
        file: File,
        route: Route
    ): String
}
