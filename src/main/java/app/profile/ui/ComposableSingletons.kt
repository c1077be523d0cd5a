package app.profile.ui

import androidx.compose.runtime.Composable

/**
 * Placeholder content for the Profile tab.
 */
object ComposableSingletons {
    // Empty composable; draws nothing
    val profileScreenContent: @Composable () -> Unit = {}
}
