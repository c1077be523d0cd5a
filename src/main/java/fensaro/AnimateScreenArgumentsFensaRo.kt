package fensaro

import revive.app.feature.animate.presentation.model.AnimateScreenArguments

object AnimateScreenArgumentsFensaRo {
  val navType = AnimateScreenArgumentsNavType(m8.a(AnimateScreenArguments::class.java))
}
