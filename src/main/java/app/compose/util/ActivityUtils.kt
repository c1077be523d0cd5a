package app.compose.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.net.Uri
import androidx.annotation.AnyRes

/**
 * Helpers for the activity behind a Compose context and for bundled resources.
 */
object ActivityUtils {
    /** The activity this context is or wraps, or null when there is none. */
    fun findActivity(context: Context): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    /** The android.resource:// URI of a bundled resource. */
    fun resourceToUri(@AnyRes id: Int, context: Context): Uri =
        Uri.parse("android.resource://${context.packageName}/$id")
}

/** The activity behind this context, or null when there is none. */
fun Context.getActivity(): Activity? = ActivityUtils.findActivity(this)

/** Closes the screen: finishes the activity behind this context. */
fun Context.close() {
    ActivityUtils.findActivity(this)?.finish()
}
