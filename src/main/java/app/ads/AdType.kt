/*
 * Enumerates the interstitial and rewarded ad formats, each with a lowercase label.
 */
package app.ads

enum class AdType(val label: String) {
  INTERSTITIAL(label = "interstitial"),
  REWARDED(label = "rewarded"),
  ;
}
