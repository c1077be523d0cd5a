/*
 * Holds one shared navigation type for ImageProcessingScreenArguments, created over the library's
 * default Parcelable route serializer for that class.
 */
package fensaro

import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object ImageProcessingScreenArgumentsFensaRo {
  val navType = ImageProcessingScreenArgumentsNavType(DefaultParcelableNavTypeSerializer(ImageProcessingScreenArguments::class.java))
}
