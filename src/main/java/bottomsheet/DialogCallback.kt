package bottomsheet

/**
 * Adapts two lambdas to ResultCallback<Any>, so it accepts any result type.
 */
class DialogCallback(
    private val onDismissed: () -> Unit,
    private val onResult: (Any) -> Unit
): ResultCallback<Any> {
    override fun onDismiss() { onDismissed() }
    // Calls the stored lambda; a plain call would resolve to this method itself
    override fun onResult(nothing: Any) { onResult.invoke(nothing) }
}
