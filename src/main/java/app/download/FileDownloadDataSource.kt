/*
 * Downloads the content at a URL into a target file and returns a file.
 */
package app.download

import java.io.File

interface FileDownloadDataSource {
	suspend fun download(targetFile: File, url: String) : File
}
