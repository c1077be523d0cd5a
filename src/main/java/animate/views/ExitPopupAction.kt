/*
 * Closed set of the three outcomes an exit popup can report.
 */
package animate.views

sealed interface ExitPopupAction {
    object ExitConfirm : ExitPopupAction

    object ExitDismiss : ExitPopupAction

    object ExitCancel : ExitPopupAction
}
