/*
 * Pop-up option lambda that also pops the target destination itself.
 */
package app.search.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveConfig : (PopUpToBuilder) -> Unit {
    override fun invoke(popUpOpts: PopUpToBuilder) {
        popUpOpts.inclusive = true
    }
}
