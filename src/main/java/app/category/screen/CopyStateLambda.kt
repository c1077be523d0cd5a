/*
 * State-update function that ignores the state passed in. It returns the captured content state
 * with its placeholder flag set to the captured loading value.
 */
package app.category.screen

import home.presentation.HomeState

class CopyStateLambda(
    private val state: HomeState.Content,
    private val isLoading: Boolean
) : Function1<HomeState, HomeState> {
    override fun invoke(homeState: HomeState): HomeState = state.copy(isShowPlaceHolder = isLoading)
}
