/*
 * Restart block that re-invokes UnlockButton with its captured arguments and the composer handed
 * in on recomposition.
 */
package category.toolbar

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Re-runs UnlockButton when its restart scope recomposes.
class ToolbarRecomposeLambda(
    val changedBits: Int,
    val index: Int,
    val modifier: Modifier,
    val onClick: (() -> Unit)?,
    val expanded: Boolean,
) : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, changed: Int) {
        // Setting the lowest bit before updateChangedFlags forces UnlockButton to recompose
        // instead of skipping.
        UnlockButton(updateChangedFlags(changedBits or 1), index, p1, modifier, onClick, expanded)
    }
}
