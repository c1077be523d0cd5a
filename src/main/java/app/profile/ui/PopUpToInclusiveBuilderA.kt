/*
 * popUpTo configuration block that makes the pop also remove the target destination itself.
 */
package app.profile.ui

import androidx.navigation.PopUpToBuilder

internal object PopUpToInclusiveBuilderA : Function1<PopUpToBuilder, Unit> {

    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
