/*
 * Wraps an AppLovin MAX rewarded ad behind the AdView interface. loadAd requests an ad, and
 * display shows it only when the SDK reports it ready. The handler registers itself as listener
 * and turns SDK callbacks into analytics events and AdState updates. Hidden becomes LoadingState,
 * loaded becomes ClosedState and any load or display failure becomes ErrorState. The video
 * progress and reward callbacks only log, so no reward reaches the listener.
 */
package app.ads2

import timber.log.Timber
import android.app.Activity
import androidx.compose.runtime.internal.StabilityInferred
import app.ads.AdEventListener
import app.ads.AdType
import app.ads.AdView
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxError
import com.applovin.mediation.MaxReward
import com.applovin.mediation.MaxRewardedAdListener
import com.applovin.mediation.ads.MaxRewardedAd
import revive.app.feature.analytics.ReviveAnalytics

@StabilityInferred(parameters = 0)
class RewardedAdHandler(
  activity: Activity,
  private val listener: AdEventListener,
  private val analytics: ReviveAnalytics
) : AdView, MaxRewardedAdListener {

  /**
   * The ad object comes from getInstance for this unit and activity.
   */
  private val rewardedAd = MaxRewardedAd.getInstance("YOUR_REWARDED_AD_UNIT_ID", activity)

  init {
    // Set in init so that callbacks for the very first load already arrive here.
    rewardedAd.setListener(this)
  }

  override fun display(): Boolean {
    // Returns false without showing anything until a load has completed.
    return if (rewardedAd.isReady) {
      Timber.d("display: ready, displaying...")
      rewardedAd.showAd()
      true
    } else {
      Timber.d("display: not ready")
      false
    }
  }

  override fun loadAd() {
    Timber.d("loadAd, isReady: ${rewardedAd.isReady}")
    // Tracked before the SDK load call, so failed requests are counted too.
    analytics.trackAdRequestSent(AdType.REWARDED)
    rewardedAd.loadAd()
  }

  override fun onAdClicked(maxAd: MaxAd) {
    Timber.i("onAdClicked")
    analytics.trackAdTap(AdType.REWARDED)
  }

  override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
    Timber.w("onAdDisplayFailed: $maxError")
    // Display failures go to the listener only, without an analytics event.
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdDisplayed(maxAd: MaxAd) {
    Timber.i("onAdDisplayed")
    analytics.trackAdShown(AdType.REWARDED)
  }

  override fun onAdHidden(maxAd: MaxAd) {
    Timber.i("onAdHidden")
    analytics.trackAdRemoveTap(AdType.REWARDED)
    // Closing the ad is tracked as a remove tap, and the listener is told LoadingState; no reload
    // starts here.
    listener.onAdEvent(AdView.AdState.LoadingState)
  }

  override fun onAdLoadFailed(adId: String, maxError: MaxError) {
    Timber.w("onAdLoadFailed: $maxError")
    analytics.trackAdNotLoaded(AdType.REWARDED)
    // Load failures are tracked as not loaded, and the SDK message is forwarded as ErrorState.
    listener.onAdEvent(AdView.AdState.ErrorState(maxError?.message))
  }

  override fun onAdLoaded(maxAd: MaxAd) {
    Timber.i("onAdLoaded")
    // A ready ad is announced as ClosedState, meaning display can now show it.
    listener.onAdEvent(AdView.AdState.ClosedState)
  }

  /**
   * Only logs; nothing is forwarded to analytics or the listener.
   */
  fun onRewardedVideoCompleted(maxAd: MaxAd) {
    Timber.i("onRewardedVideoCompleted")
  }

  fun onRewardedVideoStarted(maxAd: MaxAd) {
    Timber.i("onRewardedVideoStarted")
  }

  /**
   * The reward's contents are ignored; the grant appears only in the log.
   */
  override fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward) {
    Timber.i("onUserRewarded")
  }
}
