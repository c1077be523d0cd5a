/*
 * Pairs a produced file and its Uri with its watermark flag.
 */
package watermark

import android.net.Uri
import java.io.File

data class Result(
    val file: File,
    val url: Uri,
    val hasWatermark: Boolean
)
