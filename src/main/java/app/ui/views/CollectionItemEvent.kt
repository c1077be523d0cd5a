/*
 * Defines the two events a preconfigured intro card emits, a click and a play toggle, each
 * carrying its item.
 */
package app.ui.views

import revive.app.feature.home.domain.model.FeedCollectionItem

sealed interface CollectionItemEvent {

  data class ClickEvent(val introPreconfigured: FeedCollectionItem.IntroPreconfigured) :
    CollectionItemEvent
  data class TogglePlayEvent(val introPreconfigured: FeedCollectionItem.IntroPreconfigured) :
    CollectionItemEvent
}
