/*
 * Builds the main screen inside a box: it provides the player, ad provider, analytics and one
 * sheet controller to every composable below, draws the scaffold with the navigation host, starts
 * deeplink collection and adds the network snackbar.
 */
package revive.app

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavHostController
import app.ads.AdCompositionLocals.LocalAdState
import app.analytics2.LocalReviveAnalytics
import ads.applovin.ApplovinAdProvider
import bottomsheet.LocalSheetController
import bottomsheet.SheetControllerImpl
import com.ramcosta.composedestinations.spec.NavHostEngine
import app.player.LocalExoPlayer
import app.player.TrackingExoPlayer

@Composable
fun BoxScope.ReviveThemeContent(
  player: TrackingExoPlayer,
  adProvider: ApplovinAdProvider,
  activity: MainActivity,
  navState: NavHostEngine,
  navController: NavHostController,
  owner: LifecycleOwner
) {
  // remember keeps one controller across recompositions; that same instance is both provided as a
  // local and passed to the scaffold.
  val sheetController = remember { SheetControllerImpl() }

  CompositionLocalProvider(
    LocalExoPlayer provides player,
    LocalAdState provides adProvider,
    LocalReviveAnalytics provides activity.analytics,
    LocalSheetController provides sheetController
  ) {
    MainScaffoldContent(
      scaffoldState = sheetController,
      navState = navState,
      navController = navController
    )
  }
  // Keyed on Unit, so collection starts once when this enters composition and is cancelled when it
  // leaves.
  LaunchedEffect(key1 = Unit) {
    MainLifecycleCollector(
      activity = activity,
      owner = owner,
      navController = navController
    ).collect()
  }

  activity.NetworkConnectionSnackbar(this)
}
