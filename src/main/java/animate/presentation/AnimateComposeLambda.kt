/*
 * Captures every argument of one MoreButton call so the composer can call MoreButton again later;
 * each call replays those stored values with the composer it is given.
 */
package animate.presentation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

// Restarts MoreButton with the arguments it was first composed with
class AnimateComposeLambda(private val enabled: Boolean, private val onClick: Function0<Unit>, private val modifier: Modifier, private val background: Long, private val contentColor: Long, private val changed: Int, private val flags: Int) : (Composer, Int) -> Unit {

    /**
     * The incoming recomposeFlags value is ignored: the captured changed value, with its lowest
     * bit set, goes through updateChangedFlags, while flags passes through as stored.
     */
    override fun invoke(composer: Composer, recomposeFlags: Int) {
        MoreButton(
            enabled,
            onClick,
            modifier,
            background,
            contentColor,
            composer,
            updateChangedFlags(changed or 1),
            flags,
        )
    }
}
