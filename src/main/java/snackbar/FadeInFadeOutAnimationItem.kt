/*
 * Pairs an item key with a composable that wraps given content in its transition.
 */
package snackbar

import androidx.compose.runtime.Composable

data class FadeInFadeOutAnimationItem<T>(
    val key: T,
    val transition: @Composable (@Composable () -> Unit) -> Unit
)
