/*
 * Holds composable lambdas as values of a singleton object, so each lambda is built once and the
 * same instance is handed out wherever the home views read it.
 */
package app.home.views

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import revive.app.R

object ComposableSingletons {
    // Label shown inside the error view's button
    val subtitleLambda: @Composable RowScope.() -> Unit = {
        Text(
            stringResource(id = R.string.home_title_all_kids),
            modifier = Modifier.padding(8.dp),
            style = MaterialTheme.typography.subtitle1
        )
    }
    /**
     * Takes no receiver or parameters and only delegates to HomeViewError, so a caller can pass it
     * on wherever a plain composable slot is expected.
     */
    val errorViewLambda: @Composable () -> Unit = {
        HomeViewError()
    }
}
