package app.home.screen

import androidx.compose.runtime.Composable

/**
 * Composable lambdas shared by the home screen
 */
object HomeScreenSingletons {
    
    /**
     * A single shared lambda instance is passed to the toolbar on every recomposition.
     */
    val homeToolbarLambda: @Composable () -> Unit = { ReviveLogo() }
}
