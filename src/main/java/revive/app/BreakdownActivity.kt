/*
 * Shows a full-screen black page with a dark rounded card that reports missing app resources and
 * offers decline and accept buttons. onCreate first fetches the analytics instance from the
 * application, then builds the Compose tree. Each button's click handler is an action object built
 * with this activity, and its label comes from BreakdownButtonLabels.
 */
package revive.app

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.experiments.BaseActivity
import app.experiments.BreakdownButtonLabels
import revive.app.feature.analytics.ReviveAnalytics

internal class BreakdownActivity : BaseActivity() {

  /**
   * Set in onCreate before setContent; reading it before then throws
   * UninitializedPropertyAccessException.
   */
  lateinit var analytics: ReviveAnalytics

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The cast requires the running Application to be ReviveApplication; any other type throws
    // ClassCastException.
    analytics = (application as ReviveApplication).analytics

    setContent {
      Box(
        modifier = Modifier
          .fillMaxSize()
          .background(Color.Black)
      ) {
        // Modifier order matters here: the outer padding spaces the card from the screen edges,
        // the gray rounded background is drawn next, and the inner padding insets the content
        // inside it. Height at IntrinsicSize.Min keeps the card only as tall as its content.
        Column(
          modifier = Modifier
            .align(Alignment.Center)
            .padding(16.dp)
            .background(
              color = Color.DarkGray,
              shape = RoundedCornerShape(
                size = 24.dp
              )
            )
            .height(
              intrinsicSize = IntrinsicSize.Min
            )
            .padding(
              all = 16.dp
            ),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.CenterHorizontally
        ) {
          Text(
            text = "Breakdown",
            style = TextStyle(
              color = Color.White,
              fontSize = 18.sp
            )
          )

          Spacer(
            modifier = Modifier
              .height(
                height = 16.dp
              )
          )
          Text(
            text = "App doesn't have all required resources. Try to reinstall app or update it in the Play Market.",
            style = TextStyle(
              color = Color.White,
              fontSize = 14.sp
            )
          )

          Spacer(
            modifier = Modifier
              .height(
                height = 32.dp
              )
          )

          // SpaceEvenly splits the free width equally around and between the two buttons.
          Row(
            modifier = Modifier
              .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.Top
          ) {
            // DeclineBreakdownAction is passed as the onClick function and receives this activity.
            // The label is a composable content slot taken from BreakdownButtonLabels.
            TextButton(
              onClick = DeclineBreakdownAction(
                activity = this@BreakdownActivity
              ),
              content = BreakdownButtonLabels.declineLabel
            )

            // Built the same way as the decline button, but with the accept action and accept
            // label.
            TextButton(
              onClick = AcceptBreakdownAction(
                activity = this@BreakdownActivity
              ),
              content = BreakdownButtonLabels.acceptLabel
            )
          }
        }
      }
    }
  }
}
