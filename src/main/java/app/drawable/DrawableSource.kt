/*
 * Image source: a drawable loaded from a Uri, or a drawable resource id.
 */
package app.drawable

import android.net.Uri
import androidx.annotation.DrawableRes

sealed class DrawableSource {

    data class DynamicDrawable(val uri: Uri) : DrawableSource()

    /**
     * Omitting the id falls back to a fixed resource id.
     */
    data class StaticDrawable(@DrawableRes val id: Int = 2131230998) :
        DrawableSource()
}
