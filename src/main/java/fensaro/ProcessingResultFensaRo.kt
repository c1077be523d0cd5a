package fensaro

import revive.app.feature.preview.presentation.model.ProcessingResult

object ProcessingResultFensaRo {
  val navType = ProcessingResultNavType(m8.a(ProcessingResult::class.java))
}
