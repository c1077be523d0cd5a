/*
 * Sets inclusive on a PopUpToBuilder, so navigating also pops the named destination itself.
 */
package app.settings.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveSettingsNavigation : (PopUpToBuilder) -> Unit {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
