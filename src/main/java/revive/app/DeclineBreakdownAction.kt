package revive.app

class DeclineBreakdownAction(
  private val activity: BreakdownActivity
) : () -> Unit {
  /**
   * Decline path always reports hasGoogleMaps = false before closing.
   */
  override fun invoke() {
    activity.analytics.trackErrorPopupTapped(hasGoogleMaps = false)
    activity.finish()
  }
}
