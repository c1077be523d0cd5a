/*
 * Holds one shared composable lambda whose invocation emits nothing.
 */
package ui.tabs

import androidx.compose.runtime.Composable

val TabLayoutLambda: @Composable () -> Unit = {}
