/*
 * Sealed set of navigation effects, each a BaseAction carrying the arguments its destination
 * screen needs, so equal arguments give equal effects.
 */
package app.ui.action

import android.net.Uri
import app.data.entity.Occasion
import app.presentation.contract.BaseAction
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.subscription.presentation.SubscriptionSource

sealed interface NavigationEffect : BaseAction {
    data class NavigateToSubscriptionScreen(val source: SubscriptionSource) :
        NavigationEffect

    /**
     * The cursor is nullable, so this screen can be opened without one.
     */
    data class NavigateToCategoryDetailsScreen(
        val collectionId: Long,
        val title: String,
        val isProCategory: Boolean,
        val cursor: String?,
        val processingResultId: String
    ) : NavigationEffect

    data class NavigateToRennoRel(
        val processingResultId: String,
        val motionId: Long,
        val collectionId: Long,
        val actorsCount: Int,
        val background: Uri,
        val appliedIntro: LanvaVelParams.AddIntro?,
        val motionEffect: Occasion?
    ) : NavigationEffect

    /**
     * These fields match NavigateToRennoRel's, but processingResultId and motionId sit in a
     * different order, so positional construction or destructuring differs between the two;
     * appliedIntro and motionEffect may be null.
     */
    data class NavigateToAnimateScreen(
        val motionId: Long,
        val collectionId: Long,
        val processingResultId: String,
        val actorsCount: Int,
        val background: Uri,
        val appliedIntro: LanvaVelParams.AddIntro?,
        val motionEffect: Occasion?
    ) : NavigationEffect
}
