/*
 * Empty composable body: skips to its group end when nothing changed and the composer is skipping.
 */
package category.toolbar

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

object CategoryToolbarLambda1 : Lambda<Unit>(2), (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && p1.skipping) {
            p1.skipToGroupEnd()
        }
    }
}
