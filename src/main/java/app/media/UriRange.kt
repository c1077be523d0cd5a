/*
 * Bundles a URI with start and end integers, and nothing checks that start is at most end.
 */
package app.media

import android.net.Uri

class UriRange(
  val uri: Uri,
  val start: Int,
  val end: Int,
)
