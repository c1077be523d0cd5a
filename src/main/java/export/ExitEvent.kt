/*
 * Exit-dialog choices sent as ScreenEvents; saving carries the storage-permission state.
 */
package export

sealed interface ExitEvent : ScreenEvent {
    object CancelExit : ExitEvent
    object ConfirmExit : ExitEvent
    data class SaveBeforeExit(val isStoragePermissionGranted: Boolean) : ExitEvent
}
