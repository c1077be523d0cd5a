/*
 * Produces the effect that opens the subscription screen from onboarding, with the animation
 * result's URL, as a string, as the background of the SubscriptionWithResul payload.
 */
package app.preview.processing

import app.rennorel.ScreenEffect
import revive.app.feature.subscription.presentation.model.SubscriptionScreenPayload
import revive.app.feature.subscription.presentation.SubscriptionSource
import watermark.Result

internal class AnimateSubscriptionResultProvider(
  private val animateResult: Result
) : () -> ScreenEffect {

  override fun invoke(): ScreenEffect = ScreenEffect.NavigateSubscription(
    source = SubscriptionSource.Onboarding(true),
    payload = SubscriptionScreenPayload.SubscriptionWithResul(
      backgroundUrl = animateResult.url.toString())
  )
}
