package app.media.export

import java.io.File

/**
 * Both calls suspend and return outcome as Result; success carries no value.
 */
interface MediaExporter {

    suspend fun saveToFile(
        file: File
    ): Result<Unit>

    suspend fun fetchThumbnail(
        width: Int,
        height: Int,
        source: String,
        target: String
    ): Result<Unit>

}
