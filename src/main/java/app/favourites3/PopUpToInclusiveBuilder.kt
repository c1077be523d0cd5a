/*
 * Configures a popUpTo block so that the target destination is popped too.
 */
package app.favourites3

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveBuilder : Function1<PopUpToBuilder, Unit> {
    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
