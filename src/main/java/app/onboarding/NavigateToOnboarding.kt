/*
 * Navigation-options lambda that pops the back stack to the onboarding_screen route, inclusively
 * through PopUpToInclusive, so that screen leaves the stack.
 */
package app.onboarding

import androidx.navigation.NavOptionsBuilder
import kotlin.jvm.internal.Lambda

object NavigateToOnboarding : Lambda<Unit>(1), Function1<NavOptionsBuilder, Unit> {
    override fun invoke(`$this$navigate`: NavOptionsBuilder) {
        `$this$navigate`.popUpTo("onboarding_screen", PopUpToInclusive)
    }
}
