/*
 * Supplies the spring spec for a tab indicator's Dp animation between Int tab indices.
 */
package ui.tabs

import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.SpringSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.Composer
import androidx.compose.ui.unit.Dp
import app.functions.Function3

object TabIndicatorSpringOffset :
    Function3<Transition.Segment<Int>, Composer, Int, SpringSpec<Dp>> {

    override fun invoke(
        anim: Transition.Segment<Int>,
        composer: Composer,
        changed: Int,
    ): SpringSpec<Dp> {
        // Segment, composer and changed mask are ignored, so every transition uses one
        // medium-stiffness spring.
        return spring(stiffness = Spring.StiffnessMedium)
    }
}
