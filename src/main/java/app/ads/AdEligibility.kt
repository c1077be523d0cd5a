package app.ads

interface AdEligibility {
  /**
   * Shows an ad of the type when one is ready; returns whether it was shown.
   */
  suspend fun display(type: AdType): Boolean
}
