/*
 * Logs a declined popup tap, then closes the breakdown activity.
 */
package revive.app

internal class DeclineBreakdownAction(
  private val activity: BreakdownActivity
) : () -> Unit {
  override fun invoke() {
    activity.analytics.trackErrorPopupTapped(false)
    activity.finish()
  }
}
