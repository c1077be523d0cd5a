/*
 * Renders a back button. It first asks the navigator to go up and finishes the hosting activity
 * only when navigateUp reports false.
 */
package app.category.screen

import android.content.Context
import androidx.compose.runtime.Composable
import hilt.viewmodel.findActivity
import app.elverix.compose.BackIconButton
import navigation.AppNavigator

class CategoryScreenContent(
    private val sheet: AppNavigator,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        BackIconButton(onClick = {
            val activity = context.findActivity()
            if (!sheet.navigateUp()) {
                activity.finish()
            }
        })
    }
}
