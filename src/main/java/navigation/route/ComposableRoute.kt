/*
 * Base type for a route whose screen is drawn by the composable Content.
 */
package navigation.route

import androidx.annotation.RestrictTo
import androidx.compose.runtime.Composable

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
abstract class ComposableRoute<out T> {
  @Composable
  abstract fun Content()
}
