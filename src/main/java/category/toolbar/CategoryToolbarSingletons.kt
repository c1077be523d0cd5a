/*
 * Wraps both empty toolbar bodies once as shared ComposableLambda instances, each with a fixed key
 * and untracked, so callers reuse the same objects.
 */
package category.toolbar

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object CategoryToolbarSingletons {
    @JvmField
    val `toolbarLambda-1`: ComposableLambda =
        composableLambdaInstance(-1840469032, false, CategoryToolbarLambda1)

    @JvmField
    val `toolbarLambda-2`: ComposableLambda =
        composableLambdaInstance(414936570, false, CategoryToolbarLambda2)
}
