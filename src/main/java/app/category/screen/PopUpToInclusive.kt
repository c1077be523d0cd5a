/*
 * Navigation popUpTo option that also removes the target destination from the back stack.
 */
package app.category.screen

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusive : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
