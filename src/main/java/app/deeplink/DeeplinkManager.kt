/*
 * Contract for turning intents into navigation events, emitted through deeplinkFlow, and for
 * building shareable motion links.
 */
package app.deeplink

import android.content.Intent
import app.navigation.Event
import kotlinx.coroutines.flow.Flow
import revive.app.feature.home.domain.model.FeedCollectionItem

interface DeeplinkManager {

  val deeplinkFlow: Flow<Event>

  suspend fun createMotionDeeplink(motion: FeedCollectionItem.Motion): String

  suspend fun handleDeeplink(intent: Intent)
}
