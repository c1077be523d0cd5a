/*
 * Wraps the navigation host in a full-screen modal bottom sheet container, so sheets driven by the
 * given controller are drawn over every destination of the root graph.
 */
package revive.app

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import bottomsheet.ModalBottomSheetContainer
import bottomsheet.SheetControllerImpl
import com.ramcosta.composedestinations.spec.NavHostEngine

@Composable
fun MainScaffoldContent(
  scaffoldState: SheetControllerImpl,
  navState: NavHostEngine,
  navController: NavHostController
) {
  ModalBottomSheetContainer(
    bsContainerState = scaffoldState,
    modifier = Modifier.fillMaxSize()
  ) {
    MainNavHostContent(navState = navState, navController = navController)
  }
}
