// Stand-in for AppLovin MAX's ad callbacks (an ad service: not rebuilt here): the types the app's
// ad handlers implement or receive.
package com.applovin.mediation

interface MaxAd

interface MaxReward

interface MaxError {
    val code: Int
    val message: String?
}

interface MaxAdListener {
    fun onAdLoaded(maxAd: MaxAd)
    fun onAdDisplayed(maxAd: MaxAd)
    fun onAdHidden(maxAd: MaxAd)
    fun onAdClicked(maxAd: MaxAd)
    fun onAdLoadFailed(adId: String, maxError: MaxError)
    fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError)
}

interface MaxRewardedAdListener : MaxAdListener {
    fun onUserRewarded(maxAd: MaxAd, maxReward: MaxReward)
}
