package app.experiments

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Labels of the two buttons on the breakdown screen.
 */
object BreakdownButtonLabels {
    val declineLabel: @Composable RowScope.() -> Unit = { Text(text = "Close", color = Color.White) }

    val acceptLabel: @Composable RowScope.() -> Unit = { Text(text = "Update", color = Color.White) }
}
