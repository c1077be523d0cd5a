/*
 * Wraps an AppLovin MAX interstitial ad behind the AdView interface. Callers request an ad with
 * loadAd, then call display, which shows it only once the SDK reports it ready. The handler
 * registers itself as the ad's listener. It records each request, tap, impression and dismissal in
 * analytics, and turns the load, display and hide callbacks into AdState events for the listener.
 */
package app.ads2

import timber.log.Timber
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

  /**
   * One ad object per handler, built with the given activity and kept for the handler's lifetime.
   */
  private val interstitialAd = MaxInterstitialAd("YOUR_INTERSTITIAL_AD_UNIT_ID", activity)

  init {
    // Registering in init means every callback from this ad object reaches this handler, starting
    // with the first loadAd.
    interstitialAd.setListener(this)
  }

  override fun display(): Boolean {
    // When no ad has loaded yet, nothing is shown and false tells the caller to load first and
    // wait for onAdLoaded.
    return if (interstitialAd.isReady) {
      Timber.d("isReady: display ad")
      interstitialAd.showAd()
      true
    } else {
      Timber.d("isReady: not display ad")
      false
    }
  }

  override fun loadAd() {
    Timber.d("loadAd, isReady: ${interstitialAd.isReady}")
    // The request is counted before loading starts, so it is tracked even if the load later ends
    // in onAdLoadFailed.
    analytics.trackAdRequestSent(AdType.INTERSTITIAL)
    interstitialAd.loadAd()
  }

  override fun onAdClicked(maxAd: MaxAd) {
    Timber.i("onAdClicked")
    analytics.trackAdTap(AdType.INTERSTITIAL)
  }

  override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
    Timber.w("onAdDisplayFailed: $maxError")
    Timber.d("onAdDisplayFailed: $maxError")
    // A show attempt that fails reaches the listener as ErrorState carrying the SDK error's
    // message.
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdDisplayed(maxAd: MaxAd) {
    Timber.i("onAdDisplayed")
    analytics.trackAdShown(AdType.INTERSTITIAL)
  }

  override fun onAdHidden(maxAd: MaxAd) {
    Timber.i("onAdHidden")
    Timber.d("onAdHidden")
    analytics.trackAdRemoveTap(AdType.INTERSTITIAL)
    // After the user closes the ad, the listener gets LoadingState; this handler starts no new
    // load on its own.
    listener.onAdEvent(AdView.AdState.LoadingState)
  }

  override fun onAdLoadFailed(adId: String, maxError: MaxError) {
    Timber.w("onAdLoadFailed: $maxError")
    Timber.d("onAdLoadFailed: $maxError")
    analytics.trackAdNotLoaded(AdType.INTERSTITIAL)
    // A failed load is both counted as not loaded and passed on as ErrorState.
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdLoaded(maxAd: MaxAd) {
    Timber.i("onAdLoaded")
    Timber.d("onAdLoaded")
    // A successful load is reported as ClosedState, after which display finds the ad ready and
    // shows it.
    listener.onAdEvent(AdView.AdState.ClosedState)
  }
}
