/*
 * Suspending helper whose only step is calling collapse on the given holder.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package animate.views

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.AnimateViewResultCollector(viewModel: SheetOffsetHolder) {
    viewModel.collapse()
}
