/*
 * Holds a composable lambda for the favourites screen whose body emits nothing.
 */
package app.favourites3

import androidx.compose.runtime.Composable

val favouritesScreenLambda: @Composable () -> Unit = {
}
