/*
 * Draws Gradient inside the receiving BoxScope; the composable takes no parameters.
 */
package animate.views

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable

@Composable
private fun BoxScope.BottomSheetLayoutContent() {
	Gradient()
}
