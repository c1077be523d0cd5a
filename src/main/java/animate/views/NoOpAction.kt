package animate.views

/**
 * A single shared instance, so the default argument is the same object on every call.
 */
object NoOpAction : () -> Unit {
    override fun invoke() {
        // NO OP
    }
}
