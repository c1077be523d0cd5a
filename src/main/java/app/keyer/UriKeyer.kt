package app.keyer

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import state.IntroBottomBarState

public class UriKeyer : Keyer<Uri> {
    override fun key(data: Uri, options: IntroBottomBarState): String {
        // Only android.resource URIs get the night-mode suffix; every other URI is keyed by its
        // full string form.
        return if (data.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            // Include the night mode so day and night variants of a resource get separate keys.
            "$data-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            data.toString()
        }
    }
}
