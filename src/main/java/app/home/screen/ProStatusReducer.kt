/*
 * A reducer that replaces only the pro flag on the current home state. DisplayContent and Error
 * use copy. DisplayEmptyContent and Loading are rebuilt from their listed fields, which keeps the
 * subscribe button text and, for empty content, the push permission source.
 */
package app.home.screen

import app.effect.HomeState

internal class ProStatusReducer(
    private val isPro: Boolean,
) : (HomeState) -> HomeState {
    override fun invoke(state: HomeState): HomeState = when (state) {
        is HomeState.DisplayContent -> state.copy(isProUser = isPro)
        is HomeState.DisplayEmptyContent -> HomeState.DisplayEmptyContent(
            subscribeButtonText = state.subscribeButtonText,
            isProUser = isPro,
            requestPushPermissionSource = state.requestPushPermissionSource,
        )

        is HomeState.Error -> state.copy(isProUser = isPro)
        is HomeState.Loading -> HomeState.Loading(
            subscribeButtonText = state.subscribeButtonText,
            isProUser = isPro,
        )
    }
}
