/*
 * Actions a screen can send: dismiss, retry, refresh and back.
 */
package result

import app.presentation.contract.BaseAction

sealed interface UiEvent : BaseAction {
    object Dismiss : UiEvent
    object Retry : UiEvent
    object Refresh : UiEvent
    object Back : UiEvent
}
