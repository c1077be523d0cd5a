/*
 * Shows a full-width video banner that hands its deep link to onClick when tapped, passing the
 * player state and ExoPlayer straight through to ComposablePlayerView with
 * ExternalLinkBannerLambda as the placeholder.
 */
package banner2

import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.android.exoplayer2.ExoPlayer
import app.player.PlayerState
import app.player.ComposablePlayerView

@Composable
fun ExternalLinkBanner(
    playerState: PlayerState,
    player: ExoPlayer,
    deeplink: Uri,
    onClick: (uri: Uri) -> Unit,
) {
  ComposablePlayerView(
      playerState,
      player,
      modifier = Modifier.fillMaxWidth().clickable {
            onClick(deeplink)
          },
      placeholder = ExternalLinkBannerLambda,
  )
}
