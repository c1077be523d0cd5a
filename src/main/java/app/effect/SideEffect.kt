/*
 * Declares the closed set of one-off actions a screen can emit, each also a BaseAction. Objects
 * such as Refresh, Close or Finish carry no data. The data classes carry what a handler needs: a
 * URI, a subscription or collection source, a carousel display strategy, an update status, or
 * snackbar text.
 */
package app.effect

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import app.presentation.contract.BaseAction
import app.update.UpdateStatus
import revive.app.feature.carousel.presentation.model.DisplayStrategy
import revive.app.feature.category.presentation.model.CollectionStartSource
import revive.app.feature.subscription.presentation.SubscriptionSource

/**
 * Because the interface is sealed, a when over SideEffect can cover every case without an else
 * branch.
 */
sealed interface SideEffect: BaseAction {

    object Refresh: SideEffect

    object Retry: SideEffect

    data class NavigateToSubscriptionScreen(val source: SubscriptionSource): SideEffect

    object Close : SideEffect

    data class OpenUrl(val url: Uri): SideEffect

    data class NavigateToCategory(val source: CollectionStartSource) : SideEffect

    object Dismiss : SideEffect

    object Finish : SideEffect

    data class NavigateToCarousel(val strategy: DisplayStrategy) : SideEffect

    object Cancel : SideEffect

    object Reload : SideEffect

    data class StartUpdate(val status: UpdateStatus.Launchable) : SideEffect

    data class ReadyForInstall(val request: UpdateStatus.PendingStatus) : SideEffect

    data class DisplaySnackbar(val message: AnnotatedString) : SideEffect

}
