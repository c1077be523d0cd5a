package app.ads2

import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import app.ads.AdEventListener
import app.ads.AdType
import app.ads.AdView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError
import com.applovin.mediation.ads.MaxInterstitialAd
import revive.app.feature.analytics.ReviveAnalytics

@StabilityInferred(parameters = 0)
class InterstitialAdHandler(
  activity: Activity,
  private val listener: AdEventListener,
  private val analytics: ReviveAnalytics
) : AdView, MaxAdListener {

  private val interstitialAd = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity)

  init {
    // Registers this handler so all load and display callbacks below reach it.
    interstitialAd.setListener(this)
  }

  /**
   * Returns true only when an ad was ready and showAd was called; otherwise nothing is shown.
   */
  override fun display(): Boolean {
    return if (interstitialAd.isReady) {
      dl.a.a_4.a("isReady: display ad")
      interstitialAd.showAd()
      true
    } else {
      dl.a.a_4.a("isReady: not display ad")
      false
    }
  }

  override fun loadAd() {
    dl.a.a_4.a("loadAd, isReady: ${interstitialAd.isReady}")
    // The request is tracked before loading starts, so it is counted even when the load later
    // fails.
    analytics.trackAdRequestSent(AdType.INTERSTITIAL)
    interstitialAd.loadAd()
  }

  override fun onAdClicked(maxAd: MaxAd?) {
    dl.a.a_4.f("onAdClicked")
    analytics.trackAdTap(AdType.INTERSTITIAL)
  }

  override fun onAdDisplayFailed(maxAd: MaxAd?, maxError: MaxError?) {
    dl.a.a_4.c("onAdDisplayFailed: $maxError")
    dl.a.a_4.a("onAdDisplayFailed: $maxError")
    // A null error still produces an ErrorState, with a null message.
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdDisplayed(maxAd: MaxAd?) {
    dl.a.a_4.f("onAdDisplayed")
    analytics.trackAdShown(AdType.INTERSTITIAL)
  }

  override fun onAdHidden(maxAd: MaxAd?) {
    dl.a.a_4.f("onAdHidden")
    dl.a.a_4.a("onAdHidden")
    analytics.trackAdRemoveTap(AdType.INTERSTITIAL)
    // After dismissal the listener gets LoadingState; ClosedState is sent only from onAdLoaded.
    listener.onAdEvent(AdView.AdState.LoadingState)
  }

  override fun onAdLoadFailed(adId: String?, maxError: MaxError?) {
    dl.a.a_4.c("onAdLoadFailed: $maxError")
    dl.a.a_4.a("onAdLoadFailed: $maxError")
    analytics.trackAdNotLoaded(AdType.INTERSTITIAL)
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdLoaded(maxAd: MaxAd?) {
    dl.a.a_4.f("onAdLoaded")
    dl.a.a_4.a("onAdLoaded")
    listener.onAdEvent(AdView.AdState.ClosedState)
  }
}
