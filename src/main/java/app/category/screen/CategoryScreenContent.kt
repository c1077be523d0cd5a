package app.category.screen

import android.content.Context
import androidx.compose.runtime.Composable
import app.compose.util.ActivityUtils
import app.elverix.compose.BackIconButton
import navigation.AppNavigator

class CategoryScreenContent(
    private val sheet: AppNavigator,
    private val context: Context
) {
    @Composable
    operator fun invoke() {
        BackIconButton(onClick = {
            val activity = ActivityUtils.findActivity(context)
            if (!sheet.isAtRoot()) {
                activity?.finish()
            }
        })
    }
}
