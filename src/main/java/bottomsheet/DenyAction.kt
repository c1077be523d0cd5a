/*
 * Adapts a result handler into a no-argument action that always reports Denied.
 */
package bottomsheet

internal class DenyAction(val onDeny: (PushPermissionResult) -> Unit) : () -> Unit {
    override fun invoke() {
        onDeny.invoke(PushPermissionResult.Denied)
    }
}
