/*
 * Stores the arguments for one LanvaVelPreviewItem call so the call can be rerun later as a
 * two-argument composable function object.
 */
package lanvavel.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.preview.LanvaVelPreview
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda

internal class PreviewItemLambda(val item: LanvaVelPreview,
                                   val onItemClick: () -> Unit,
                                   val modifier: Modifier,
                                   val changedFlags: Int,
                                   val flags: Int) : Lambda<Unit>(2), Function2<Composer?, Int, Unit> {
        /**
         * The changed argument passed in is ignored. The stored changedFlags gets bit 0 set and
         * goes through updateChangedFlags, while flags is passed through unchanged.
         */
        override operator fun invoke(composer: Composer?, changed: Int) {
          LanvaVelPreviewItem(
            item,
            onItemClick,
            modifier,
            composer,
            updateChangedFlags(changedFlags or 0x1), flags)
        }
      }
