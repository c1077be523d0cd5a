package revive.app.feature.carousel.presentation.model

/**
 * Extension function to get scroll position from sealed interface
 */
fun DisplayStrategy.getScrollToPosition(): Int {
  // Only carousels keep a position, others start at 0; without else, new subtypes must be added
  // here.
  return when (this) {
    is DisplayStrategy.DisplayCarousel -> scrollToPosition
    is DisplayStrategy.DisplaySingleCached -> 0
    is DisplayStrategy.DisplayPreconfigured -> 0
    is DisplayStrategy.DisplayFromDeeplink -> 0
  }
}
