/*
 * Declares the onboarding switches and collection parameters that callers read, on top of the
 * AttributeSource contract.
 */
package revive.onboarding

import app.config.AttributeSource
import app.onboarding.config.OnboardingCollectionParameters

interface OnboardingConfig : AttributeSource {
  fun isSkipMotionScreenSelectEnabled(): Boolean
  fun isNewOnboardingEnabled(): Boolean
  fun isOnboardingSkipEnabled(): Boolean
  fun onboardingCollection(): OnboardingCollectionParameters
}
