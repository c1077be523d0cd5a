package fensaro

import revive.app.feature.category.presentation.model.CollectionStartSource

object CollectionStartSourceFensaRo {
  val navType = CollectionStartSourceNavType(m8.a(CollectionStartSource::class.java))
}
