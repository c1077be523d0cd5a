/*
 * Sets popUpTo inclusive, so navigation also removes the target destination from the back stack.
 */
package app.search.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveSetup : (PopUpToBuilder) -> Unit {

    override fun invoke(popUpOpts: PopUpToBuilder) {
        popUpOpts.inclusive = true
    }
}
