/*
 * Draws the home toolbar with the shared logo as its navigation icon and a fixed background brush.
 * For non-pro users only, it adds a subscribe button that opens the subscription screen. Alpha is
 * passed through StateValueGetter, so the state is read when the toolbar invokes the provider, not
 * when this function runs.
 */
package app.home.screen

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.unit.dp
import app.elverix.compose.SubscribeButton
import app.effect.HomeState
import app.theme.AppColors
import app.ui.composable.Toolbar
import app.ui.util.clickableWithoutRipple
import com.ramcosta.composedestinations.navigation.DestinationsNavigator

/**
 * Composable for the Toolbar section of the Home Screen
 */
@Composable
fun HomeScreenContent(
    toolbarAlpha: State<Float>,
    previousState: State<HomeState>,
    subscribeButtonTitle: String?,
    analytics: DestinationsNavigator
) {
    Toolbar(
        modifier = Modifier.clickableWithoutRipple {},
        brush = SolidColor(AppColors.background),
        alphaProvider = StateValueGetter(toolbarAlpha),
        navigationIcon = HomeScreenSingletons.homeToolbarLambda
    ) {
        // Because isProUser is read from previousState here, a change to it recomposes this
        // content and shows or hides the button.
        if (!previousState.value.isProUser) {
            // The click action is remembered per navigator
            val subscribeAction = remember(analytics) { SubscribeClickAction(analytics) }
            
            SubscribeButton(
                label = subscribeButtonTitle,
                modifier = Modifier
                    .padding(vertical = 8.dp)
                    .height(40.dp),
                onClick = subscribeAction
            )
        }
    }
}
