package model

import android.net.Uri

/**
 * The video the backend made by joining two videos.
 */
data class MergeResult(val mergedVideoUrl: Uri)
