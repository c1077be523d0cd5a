/*
 * Callable object that runs the stored snackbar data's action when invoked.
 */
package snackbar

internal class PerformActionReference(
    private val receiver: SnackbarData,
) : () -> Unit {
    override fun invoke() {
        receiver.performAction()
    }
}
