/*
 * Maps each ImageContent variant to a Uri, parsing the Popular variant's imageUrl string.
 */
package revive.app.feature.preview.data.model

import android.net.Uri
import androidx.core.net.toUri

internal fun ImageContent.toUri(): Uri = when (this) {
    is ImageContent.AndroidUri -> uri
    is ImageContent.Transformed -> uri
    is ImageContent.Popular -> imageUrl.toUri()
}
