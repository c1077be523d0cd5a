package app.ui.transition

import revive.app.feature.analytics.ReviveAnalytics

class WordAnalytics(
  private val analytics: ReviveAnalytics,
) {
  /**
   * Matches runs of ASCII letters and underscores, so "a_b2c" yields "a_b" and "c".
   */
  private val wordPattern = "([a-zA-Z_]+)".toRegex()
}
