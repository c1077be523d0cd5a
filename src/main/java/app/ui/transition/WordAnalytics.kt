package app.ui.transition

import revive.app.feature.analytics.ReviveAnalytics

class WordAnalytics(
  val analytics: ReviveAnalytics,
) {
  /**
   * Matches runs of ASCII letters and underscores, so "a_b2c" yields "a_b" and "c".
   */
  private val wordPattern = "([a-zA-Z_]+)".toRegex()

  /** The screen name of a route: its first word, so "category_screen/{id}" gives "category_screen". */
  fun extractScreenName(route: String): String = wordPattern.find(route)?.value ?: route
}
