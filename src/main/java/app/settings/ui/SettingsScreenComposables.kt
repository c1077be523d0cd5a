/*
 * Holds a private composable spacer lambda whose body emits nothing.
 */
package app.settings.ui

import androidx.compose.runtime.Composable

private val SectionSpacer: @Composable () -> Unit = {
}
