/*
 * Holds one shared composable lambda that wraps MoreIconLambda, built with the same number
 * MoreIconLambda traces with.
 */
package animate.presentation

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

object ComposableSingletons {

    val moreIconLambda: ComposableLambda = composableLambdaInstance(621019554, false, MoreIconLambda)
}
