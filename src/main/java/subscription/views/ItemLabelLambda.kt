/*
 * Suppresses visibility checks so the Compose-internal updateChangedFlags can be called here; the
 * class keeps the arguments of one videoBackground call and passes them to videoBackground again
 * whenever the composer invokes it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package subscription.views

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

// Recomposition callback that re-runs videoBackground with the captured arguments
class ItemLabelLambda(val changedBits: Int, val defaultBits: Int, val modifier: Modifier, val label: String) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
        override fun invoke(composer: Composer, changed: Int) {
            // ORing 1 into the stored changedBits sets the mask's lowest bit before
            // updateChangedFlags adjusts it, while defaultBits goes through unchanged.
            videoBackground(updateChangedFlags(changedBits or 1), defaultBits, composer, modifier, label)
        }
    }
