/*
 * The two outcomes a push-permission prompt reports.
 */
package bottomsheet

sealed interface PushPermissionResult {
    object Granted : PushPermissionResult

    object Denied : PushPermissionResult
}
