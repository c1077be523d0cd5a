/*
 * Dialog events (dismiss, retry) that are also ScreenEvents, so one handler receives both.
 */
package export

sealed interface PreviewEvent : ScreenEvent {
    object DismissDialog : PreviewEvent
    object RetryClicked  : PreviewEvent
}
