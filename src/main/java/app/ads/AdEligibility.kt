/*
 * Suspending check of whether a given ad type may be shown.
 */
package app.ads

interface AdEligibility {
  suspend operator fun get(type: AdType): Boolean
}
