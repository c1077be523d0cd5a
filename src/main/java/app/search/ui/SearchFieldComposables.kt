/*
 * Holds the back and clear icons for the search field as composable lambdas. They live in an
 * object, so each is a single instance reused by every caller.
 */
package app.search.ui

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import revive.app.R

object SearchFieldComposables {
    
    /**
     * Color.Unspecified draws the drawable with its own colours instead of tinting it.
     */
    val backIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_arrow_left_white),
            contentDescription = "Back",
            tint = Color.Unspecified
        )
    }
    
    val clearIconLambda: @Composable () -> Unit = {
        Icon(
            painterResource(R.drawable.ic_close),
            contentDescription = "Clear",
            tint = Color.Unspecified
        )
    }
}
