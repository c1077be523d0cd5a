/*
 * Holds the arguments of one PlayIconButton call so that Compose can run it again as a restart
 * function. Invoking it with a composer replays that call with the stored modifier, click
 * callback, forceUpdate flag and defaults.
 */
package app.elverix.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// FILE: app/elverix/compose/ElveRixScreenComposable.kt
internal class ElveRixScreenComposable(
    val changed: Int,
    val flags: Int,
    val modifier: Modifier,
    val onUpdateClick: () -> Unit,
    val forceUpdate: Boolean
) : Function2<Composer, Int, Unit> {
    override fun invoke(p1: Composer, p2: Int) {
        val composer = p1

        // Recomposes the button with the flags it was first called with.
        PlayIconButton(
            changed = updateChangedFlags(changed or 0x1),
            defaults = flags,
            composer = composer,
            modifier = modifier,
            onUpdateClick = onUpdateClick,
            forceUpdate = forceUpdate
        )
    }
}
