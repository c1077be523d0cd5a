/*
 * Holds one shared DisplayStrategy navigation type, backed by the default Parcelable route
 * serializer.
 */
package fensaro

import revive.app.feature.carousel.presentation.model.DisplayStrategy
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object DisplayStrategyFensaRo {
  val navType = DisplayStrategyNavType(DefaultParcelableNavTypeSerializer(DisplayStrategy::class.java))
}
