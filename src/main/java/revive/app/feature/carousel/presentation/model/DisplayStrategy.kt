package revive.app.feature.carousel.presentation.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Defines how content should be displayed in the carousel
 */
sealed interface DisplayStrategy : Parcelable {
  /**
   * Display a single cached intro
   */
  @Parcelize
  class DisplaySingleCached(
    val introId: Long,
    val cacheCollectionId: Long
  ) : DisplayStrategy

  /**
   * Display a collection, with a cursor for loading further pages
   */
  @Parcelize
  data class DisplayCarousel(
    val collectionId: Long,
    val nextCursor: String?,
    val scrollToPosition: Int
  ) : DisplayStrategy

  /**
   * Display a preconfigured intro
   */
  @Parcelize
  data class DisplayPreconfigured(
    val preconfiguredIntroId: Long
  ) : DisplayStrategy

  /**
   * Display content opened from deeplink parameters
   */
  @Parcelize
  data class DisplayFromDeeplink(
    val motionId: Long?,
    val videoId: String?
  ) : DisplayStrategy
}
