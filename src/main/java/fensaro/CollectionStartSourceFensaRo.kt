/*
 * Holds one shared navigation type for CollectionStartSource, built on the library's default
 * Parcelable route serializer for that class.
 */
package fensaro

import revive.app.feature.category.presentation.model.CollectionStartSource
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object CollectionStartSourceFensaRo {
  val navType = CollectionStartSourceNavType(DefaultParcelableNavTypeSerializer(CollectionStartSource::class.java))
}
