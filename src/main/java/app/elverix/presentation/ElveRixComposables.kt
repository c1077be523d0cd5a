/*
 * Exposes the button content lambda through one shared object property.
 */
package app.elverix.presentation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ElveRixComposables {

    val updateButtonLambda: @Composable RowScope.() -> Unit = ElveRixButtonContent
}
