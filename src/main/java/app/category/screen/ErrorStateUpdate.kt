/*
 * Replaces any current home state with an Error state showing the
 * default_error_text_with_correlation string resource.
 */
package app.category.screen

import home.presentation.HomeState
import revive.app.R
import ui.text.UiText

object ErrorStateUpdate : (HomeState) -> HomeState {
    override fun invoke(current: HomeState): HomeState =
        HomeState.Error(
            UiText.StringResource(
                R.string.default_error_text_with_correlation,
            ),
        )
}
