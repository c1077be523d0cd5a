package fensaro

import revive.app.feature.preview.presentation.model.ImageProcessingScreenArguments

object ImageProcessingScreenArgumentsFensaRo {
  val navType = ImageProcessingScreenArgumentsNavType(m8.a(ImageProcessingScreenArguments::class.java))
}
