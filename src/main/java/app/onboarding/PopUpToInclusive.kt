/*
 * PopUpTo-options lambda that makes the pop inclusive, so the target destination is also removed.
 */
package app.onboarding

import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

object PopUpToInclusive : Lambda<Unit>(1), Function1<PopUpToBuilder, Unit> {
    override fun invoke(`$this$popUpTo`: PopUpToBuilder) {
        `$this$popUpTo`.inclusive = true
    }
}
