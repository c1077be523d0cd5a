/*
 * Pop-up options that also remove the target destination itself.
 */
package animate.views

import androidx.navigation.PopUpToBuilder

internal data object PopUpInclusiveLambda : (PopUpToBuilder) -> Unit {

    override fun invoke(builder: PopUpToBuilder) {
        builder.inclusive = true
    }
}
