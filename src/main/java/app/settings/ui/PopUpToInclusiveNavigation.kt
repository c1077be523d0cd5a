/*
 * Makes popUpTo inclusive, so the target destination itself is also popped.
 */
package app.settings.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveNavigation : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
