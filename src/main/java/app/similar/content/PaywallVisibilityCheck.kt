/*
 * Decides whether to show a paywall for one content item: two checks run concurrently in the
 * caller's scope, one that the loaded content is marked pro and one that the user is not pro, and
 * both must be true.
 */
package app.similar.content

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll

internal class PaywallVisibilityCheck(
    private val stateHolder: SimilarContentStateHolder,
    private val contentId: Long
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Boolean {
        val jobs =
            listOf(
                scope.async { SubscriptionStatusCheck(stateHolder, contentId).invoke() },
                scope.async { UnlockedStateCheck(stateHolder).invoke() }
            )

        return jobs.awaitAll().all { it }
    }

    class SubscriptionStatusCheck(
        private val stateHolder: SimilarContentStateHolder,
        private val contentId: Long
    ) {
        /**
         * Content that fails to load, giving null, yields false, which hides the paywall.
         */
        suspend operator fun invoke() =
            stateHolder.loadContent(contentId)?.isPro ?: false
    }
    class UnlockedStateCheck(private val stateHolder: SimilarContentStateHolder) {
        suspend operator fun invoke() = !stateHolder.isPro()
    }
}
