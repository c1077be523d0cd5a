/*
 * Keeps the state for a list of similar-content categories and turns feed events into analytics
 * calls, state updates and one-off navigation effects. The click actions launch coroutines that
 * call handleEvent, which sends each event type to its handler. Play taps toggle motionState, and
 * favourite taps rewrite categoriesState once the toggle succeeds. The other taps emit navigation
 * effects into a buffered channel, which the UI reads through eventFlow.
 */
package app.similar.content

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.analytics.properties.CategoryAnalyticProperty
import app.analytics.properties.MotionAnalyticProperty
import app.audience.Audience
import app.data.entity.Occasion
import app.favourites2.ToggleFavouriteUseCase
import app.home.category.Category
import app.home.category.CategoryInfo
import app.feature.lanvavel.LanvaVel
import app.ui.action.HomeFeedEvent
import app.ui.action.NavigationEffect
import app.ui.action.NavigationEffect.NavigateToAnimateScreen
import app.ui.action.NavigationEffect.NavigateToCategoryDetailsScreen
import app.ui.action.NavigationEffect.NavigateToRennoRel
import app.ui.action.NavigationEffect.NavigateToSubscriptionScreen
import kotlinx.coroutines.async
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.coroutineScope
import logging.Logger
import revive.app.feature.analytics.ReviveAnalytics
import revive.app.feature.analytics.ReviveAnalytics.Companion.trackGeneralPlay
import revive.app.feature.lanvavel.presentation.model.LanvaVelParams
import revive.app.feature.home.domain.model.FeedCollectionItem
import revive.app.feature.preview.presentation.model.ProcessingResult
import revive.app.feature.subscription.presentation.SubscriptionSource

/**
 * Category info and pro status are fetched on demand through the suspend lambdas, while
 * processingResult, addIntro and tags stay fixed and feed every motion navigation.
 */
class SimilarContentStateHolder(
    private val getCategoryInfoById: suspend (Long) -> CategoryInfo,
    private val getIsPro: suspend () -> Boolean,
    private val analytics: ReviveAnalytics,
    private val processingResult: ProcessingResult,
    private val toggleFavouriteUseCase: ToggleFavouriteUseCase,
    private val addIntro: LanvaVelParams.AddIntro?,
    private val tags: List<LanvaVel>?,
    categories: List<Category>,
) {

    /**
     * The buffer lets effects be sent without waiting for a collector.
     */
    private val events = Channel<NavigationEffect>(Channel.BUFFERED)
    /**
     * receiveAsFlow hands each effect to just one collector, so two collectors would split the
     * effects between them.
     */
    val eventFlow = events.receiveAsFlow()

    val motionState = mutableStateOf<FeedCollectionItem.Motion?>(null)
    /**
     * Starts as the constructor's list and is replaced as a whole after each successful favourite
     * toggle.
     */
    val categoriesState = mutableStateOf(categories)

    /**
     * Categories change only on success; on failure the error is tracked and logged and the state
     * is left as it was.
     */
    private suspend fun handleAddToFavouriteClick(event: HomeFeedEvent.AddToFavouriteClicked) {
        val (category, action) = event
        val motion = action.motion

        toggleFavouriteUseCase
            .invoke(motion)
            .onSuccess {
                // The cast expects true when the motion became a favourite and false when it was
                // removed; any other result type throws here.
                val isAdded = it as Boolean
                // This lambda's category shadows the one taken from the event, and the analytics
                // call below uses the event's category.
                val updatedCategories = categoriesState.value.mapNotNull { category ->
                    when (category.id) {
                        -1L -> {
                            // In the category with id -1, an added motion is put first and marked
                            // as favourite.
                            if (isAdded) {
                                category.copy(items = listOf(motion.copyWith(isFavourite = true)) + category.items)
                            } else {
                                // Removal matches on item id alone, and if nothing is left the
                                // whole category is dropped: a -1 category holding only this
                                // motion disappears from the list.
                                category.copy(items = category.items.filter { item ->
                                    item.itemId != motion.motionItemId
                                }.ifEmpty { return@mapNotNull null })
                            }
                        }

                        -2L,
                        motion.motionCollectionId,
                            -> {
                            // The category with id -2 and the one whose id equals the motion's
                            // collection id keep their item order and only flip the flag on the
                            // matching item.
                            category.copy(items = category.items.map {
                                // Every item in these categories must be a Motion, otherwise the
                                // cast throws.
                                it as FeedCollectionItem.Motion
                                // Both ids must match, so the same item id in another collection
                                // is left unchanged.
                                if (it.itemId == motion.motionItemId && it.collectionId == motion.motionCollectionId) {
                                    it.copyWith(isFavourite = isAdded)
                                } else {
                                    it
                                }
                            })
                        }

                        else -> {
                            category
                        }
                    }
                }

                analytics.trackContentFavoritesAdd(
                    searchQuery = null,
                    categoryProperty = CategoryAnalyticProperty(category),
                    introVideo = null,
                    motion = MotionAnalyticProperty(motion),
                    isAdd = isAdded,
                )

                // Published after tracking; the UI sees the new list only once the toggle has
                // succeeded.
                categoriesState.value = updatedCategories

            }
            .onFailure { e ->
                analytics.trackGeneralError(null, e)
                Logger.e(e, "toggleFavourites: id = ${motion.motionItemId}")
            }
    }

    /**
     * Entry point for all feed events; it suspends for motion clicks and favourite toggles, so
     * callers launch it in a coroutine.
     */
    suspend fun handleEvent(action: HomeFeedEvent) {
        when (action) {
            is HomeFeedEvent.OnMotionClicked -> {
                handleMotionClick(action)
            }

            is HomeFeedEvent.OnPlayClicked -> {
                val motion = action.action.motion
                analytics.trackGeneralPlay(
                    motionProperty = MotionAnalyticProperty(motion),
                    categoryProperty = CategoryAnalyticProperty(action.category),
                    introVideo = null,
                )
                val currentState = motionState.value
                // Tapping the motion that is already set clears it, and tapping any other motion
                // replaces it.
                motionState.value = if (!motion.isSameItemAs(currentState)) motion else null
            }

            is HomeFeedEvent.AddToFavouriteClicked -> {
                handleAddToFavouriteClick(action)
            }

            is HomeFeedEvent.OnCoverClicked -> {
                val cover = action.cover
                // A cover counts as pro only when its audience is Audience.BRO.
                val isPro = cover.audience == Audience.BRO
                analytics.trackPageOpen("category", CategoryAnalyticProperty(cover.coverId, cover.title, isPro, false))
                emitAction {
                    NavigateToCategoryDetailsScreen(
                        collectionId = cover.coverId,
                        title = cover.title,
                        isProCategory = isPro,
                        cursor = null,
                        processingResultId = this@SimilarContentStateHolder.processingResult.id,
                    )
                }
            }

            is HomeFeedEvent.OnSeeAllClicked -> {
                val category = action.category
                // The category's nextCursor is passed on, where cover taps pass null.
                analytics.trackPageOpen("see_all", CategoryAnalyticProperty(category))

                emitAction {
                    NavigateToCategoryDetailsScreen(
                        collectionId = category.id,
                        title = category.title,
                        isProCategory = category.isPro,
                        cursor = category.nextCursor,
                        processingResultId = this@SimilarContentStateHolder.processingResult.id,
                    )
                }
            }
        }
    }

    /**
     * Tracks the tap, then picks one target: the subscription screen, NavigateToRennoRel or the
     * animate screen, checked in that order.
     */
    private suspend fun handleMotionClick(action: HomeFeedEvent.OnMotionClicked) {
        val (category, element) = action

        // Stored on the analytics object before the tap is tracked.
        analytics.savedData.sourceDetailed = category.title
        val (_, motion) = element

        analytics.trackContentTap(
            motionProperty = MotionAnalyticProperty(motion),
            categoryProperty = CategoryAnalyticProperty(category),
            introVideo = null,
        )

        // A subscription is needed when the user is not pro and the motion's collection is pro
        val needSubscription = coroutineScope {
            // Both lookups run concurrently; if either fails, coroutineScope cancels the other and
            // the exception leaves this method, so no effect is emitted.
            val isPro = async { getIsPro() }
            val categoryInfo = async { getCategoryInfoById(motion.motionCollectionId) }
            // For example, a non-pro user tapping a motion in a pro collection gets true, while a
            // pro user never needs a subscription.
            !isPro.await() && categoryInfo.await().isPro
        }

        when {
            needSubscription -> {
                emitAction {
                    NavigateToSubscriptionScreen(
                        source = SubscriptionSource.ProMotion(
                            id = motion.motionItemId,
                            title = motion.title,
                            categoryId = category.id,
                            categoryTitle = category.title,
                        ),
                    )
                }
            }

            // Reached only when no subscription is needed: two or more faces go to
            // NavigateToRennoRel, and one or none go to the animate screen.
            processingResult.faces.count() > 1 -> {
                emitAction {
                    NavigateToRennoRel(
                        actorsCount = motion.actors.size,
                        motionId = motion.motionItemId,
                        collectionId = motion.motionCollectionId,
                        background = Uri.parse(processingResult.imagePath),
                        processingResultId = processingResult.id,
                        appliedIntro = addIntro,
                        motionEffect = tags?.firstOrNull { it == LanvaVel.Zombify }?.let { tool ->
                            when (tool) {
                                // The motion effect is HALLOWEEN only when tags contains
                                // LanvaVel.Zombify; null or non-matching tags give null.
                                LanvaVel.Zombify -> Occasion.HALLOWEEN
                                else -> null
                            }
                        },
                    )
                }
            }

            else -> {
                emitAction {
                    NavigateToAnimateScreen(
                        actorsCount = motion.actors.size,
                        motionId = motion.motionItemId,
                        collectionId = motion.motionCollectionId,
                        background = Uri.parse(processingResult.imagePath),
                        processingResultId = processingResult.id,
                        appliedIntro = addIntro,
                        motionEffect = tags?.firstOrNull { it == LanvaVel.Zombify }?.let { tool ->
                            when (tool) {
                                LanvaVel.Zombify -> Occasion.HALLOWEEN
                                else -> null
                            }
                        },
                    )
                }
            }
        }
    }

    private fun emitAction(action: () -> NavigationEffect) {
        // trySend never suspends, so handlers return without waiting for the UI to collect the
        // effect.
        events.trySend(action())
    }

}
