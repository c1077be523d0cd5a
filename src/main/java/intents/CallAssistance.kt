package intents

import android.app.Activity
import android.content.Intent
import android.net.Uri

/**
 * Opens the app's store page, where it can be updated or reinstalled. Throws
 * ActivityNotFoundException when no store app can open it.
 */
fun Activity.callAssistance() {
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
}
