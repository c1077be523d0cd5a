/*
 * Adapts a result handler into a no-argument action that always reports Granted.
 */
package bottomsheet

internal class AllowAction(val onAllow: (PushPermissionResult) -> Unit) : () -> Unit {
    override fun invoke() {
        onAllow.invoke(PushPermissionResult.Granted)
    }
}
