/*
 * Holds one shared navigation type for AnimateScreenArguments, built on the library's default
 * Parcelable route serializer for that class.
 */
package fensaro

import revive.app.feature.animate.presentation.model.AnimateScreenArguments
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object AnimateScreenArgumentsFensaRo {
  val navType = AnimateScreenArgumentsNavType(DefaultParcelableNavTypeSerializer(AnimateScreenArguments::class.java))
}
