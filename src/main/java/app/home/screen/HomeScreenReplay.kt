/*
 * A composable wrapper that renders ReviveLogo when invoked.
 */
package app.home.screen

import androidx.compose.runtime.Composable

internal class HomeScreenReplay(@Suppress("UNUSED_PARAMETER") changed: Int) {
    @Composable
    operator fun invoke() {
        ReviveLogo()
    }
}
