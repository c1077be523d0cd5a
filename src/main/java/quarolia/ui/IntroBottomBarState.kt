/*
 * Provides a no-argument callback whose invocation does nothing at all.
 */
package quarolia.ui

object IntroBottomBarState : () -> Unit {
    override fun invoke() {}
}
