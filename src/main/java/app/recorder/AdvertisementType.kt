/*
 * A closed set of ad formats (banner, rewarded, interstitial, video and native), each a singleton
 * object.
 */
package app.recorder

sealed interface AdvertisementType {
  object BannerType : AdvertisementType

  object RewardedType : AdvertisementType

  object InterstitialType : AdvertisementType

  object VideoType : AdvertisementType

  object NativeType : AdvertisementType

}
