package fensaro

import revive.app.feature.carousel.presentation.model.DisplayStrategy

object DisplayStrategyFensaRo {
  val navType = DisplayStrategyNavType(m8.a(DisplayStrategy::class.java))
}
