/*
 * Draws the root navigation graph over the app background colour, driven by the engine and
 * controller passed in, so whoever holds navController navigates inside this host.
 */
package revive.app

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import nav.route.NavGraphs
import com.ramcosta.composedestinations.DestinationsNavHost
import com.ramcosta.composedestinations.spec.NavHostEngine
import app.theme.AppColors

@Composable
fun MainNavHostContent(navState: NavHostEngine, navController: NavHostController) {
  DestinationsNavHost(
    navGraph = NavGraphs.root,
    modifier = Modifier.background(color = AppColors.background),
    engine = navState,
    navController = navController
  )
}
