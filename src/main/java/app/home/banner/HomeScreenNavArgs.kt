/*
 * Home screen navigation argument whose onboarding flag defaults to false when omitted.
 */
package app.home.banner

public data class HomeScreenNavArgs(
  val isFromOnboarding: Boolean = false
)
