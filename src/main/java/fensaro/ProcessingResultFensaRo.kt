/*
 * Holds one shared ProcessingResult navigation type, built on the default Parcelable route
 * serializer for that class.
 */
package fensaro

import revive.app.feature.preview.presentation.model.ProcessingResult
import com.ramcosta.composedestinations.navargs.parcelable.DefaultParcelableNavTypeSerializer

object ProcessingResultFensaRo {
  val navType = ProcessingResultNavType(DefaultParcelableNavTypeSerializer(ProcessingResult::class.java))
}
